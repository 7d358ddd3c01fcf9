/*
 * Robolectric tests for the post composer PublishActivity, plus helpers that other tests reuse.
 * Pictures are added by answering the activity's camera or gallery requests the way the outside
 * app would. MediaStoreProvider resolves picker document ids to files, and a sent post is checked
 * by reading the top of the HomeActivity2 feed through newest. The tests cover the empty-text
 * error, pictures, place choice, login before sending, retrying after failed uploads, recreation
 * during a camera shot, the nine-picture limit, shared article text and drafts.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.GeoPoint;
import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.util.ObjectStore;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.PageInfo;
import com.mirito.szrb.model2.Product;

import cacheserver.CacheServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

	/**
	 * The system media store: picture 42, asked for by _ID (a picker's document id) or by its content
	 * Uri, is the file at path.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static, so tests set it before a query and it stays set for later tests in the same JVM.
		 */
		public static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The row holds only the path, so the caller's projection must have exactly one
			// column.
			MatrixCursor c = new MatrixCursor(projection);
			// A selection argument wins when given, otherwise the Uri's last segment is used. For
			// example, args {"42"} or a Uri ending in /42 both return the row, and any other id
			// gets an empty cursor.
			if ("42".equals(args != null ? args[0] : uri.getLastPathSegment())) {
				c.addRow(new Object[] {path});
			}
			return c;
		}

		/**
		 * The remaining overrides do nothing: they are only what ContentProvider requires.
		 */
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Rule
	public final TestRule server = AppScreens.server();

	public static File jpeg(File f, int w, int h) throws Exception {
		// Parent folders are created first because camera output folders may not exist yet. The
		// JPEG is a blank w x h RGB image, and the file is returned so callers can chain on it.
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/** Taps the "add picture" tile and picks the dialog row (0 camera, 1 gallery). */
	static Intent pick(PublishActivity p, int choice) {
		// One tile per picture is followed by the add tile, so the child at imageCount is the add
		// tile. The returned intent is consumed from the shadow, so the caller must deliver its
		// result.
		LinearLayout row = p.findViewById(R.id.image_container);
		row.getChildAt(p.imageCount).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		return shadowOf(p).getNextStartedActivityForResult().intent;
	}

	static PublishActivity openFromFeed() throws Exception {
		// Opening from the feed's header button gives PublishActivity the same intent the feed
		// would send.
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		home.findViewById(R.id.home_header_menu_btn).performClick();
		return Robolectric.buildActivity(PublishActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Takes a photo as the camera app would: it writes the file the app named. */
	static void shoot(PublishActivity p, int w, int h) throws Exception {
		Intent camera = pick(p, 0);
		// The file is written before RESULT_OK is delivered with null data, as camera apps that
		// honour EXTRA_OUTPUT do.
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), w, h);
		shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** The post that heads the feed: the newer of the two columns' first cards. */
	static Product newest() throws Exception {
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		// Waits until both feed columns have loaded. Titles here are numeric, and the larger one
		// is taken as newer; on a tie the right card is returned.
		TestSupport.idleUntil(() -> home.leftList.getCount() > 0 && home.rightList.getCount() > 0);
		Product left = (Product) home.leftList.getItemAtPosition(0), right = (Product) home.rightList.getItemAtPosition(0);
		return Long.parseLong(left.getTitle()) > Long.parseLong(right.getTitle()) ? left : right;
	}

	@Test
	public void postWithPicturesAndPlaceHeadsTheFeed() throws Exception {
		PrefsHelper.putString(RuntimeEnvironment.getApplication(), "user_id", "10002");
		// The GeoPoint is in microdegrees, so 31317020 is read back later as 31.31702.
		MyApplication.setGeoPoint(new GeoPoint(31317020, 120633712));
		PublishActivity p = openFromFeed();
		p.findViewById(R.id.btn_send).performClick();
		// Sending with no text sets an error on the text field and sends nothing.
		assertEquals("请先输入内容!", p.contentEdit.getError().toString());

		p.contentEdit.setText("山塘街的夜景");
		shoot(p, 640, 480);
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		// The provider is created under the media-store authority so the activity's queries reach
		// it.
		Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
		MediaStoreProvider.path = jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/a.jpg"), 300, 400).getPath();
		shadowOf(p).receiveResult(pick(p, 1), Activity.RESULT_OK,
				new Intent().setData(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:42")));
		Uri other = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:b.jpg");
		// The second gallery pick comes from another provider, so it is read through the stream
		// registered for its Uri.
		shadowOf(p.getContentResolver()).registerInputStream(other, new FileInputStream(jpeg(new File(MediaStoreProvider.path + "b"), 90, 60)));
		shadowOf(p).receiveResult(pick(p, 1), Activity.RESULT_OK, new Intent().setData(other));
		shoot(p, 200, 200);
		// Four pictures: a camera shot, media-store picture 42, the other document, and a second
		// shot.
		assertEquals(4, p.imageCount);
		// the last picture is previewed and deleted there
		LinearLayout row = p.findViewById(R.id.image_container);
		row.getChildAt(3).performClick();
		Intent preview = shadowOf(p).getNextStartedActivityForResult().intent;
		// Tapping a picture opens a preview with "boolean" false. Returning that picture's path
		// removes it, so the count drops from 4 to 3.
		assertEquals(false, preview.getBooleanExtra("boolean", true));
		shadowOf(p).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("path", preview.getStringExtra("path")));
		assertEquals(3, p.imageCount);

		p.findViewById(R.id.addressSeletedLayout).performClick();
		Intent select = shadowOf(p).getNextStartedActivityForResult().intent;
		// The place screen is built from the requested intent. Row 1 is picked, and its result
		// code and intent are passed back to the composer.
		SelectPoiActivity poi = Robolectric.buildActivity(SelectPoiActivity.class, select).setup().get();
		TestSupport.idleUntil(() -> AppScreens.shows(poi, "拙政园"));
		ListView list = poi.findViewById(R.id.list_poi);
		list.performItemClick(null, 1, 1);
		poi.findViewById(R.id.button_poi_ok).performClick();
		shadowOf(p).receiveResult(select, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
		assertTrue(AppScreens.shows(p, "拙政园"));

		p.findViewById(R.id.btn_send).performClick();
		TestSupport.idleUntil(p::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Product post = newest();
		assertEquals("山塘街的夜景", post.getDescription());
		assertEquals("拙政园", post.getTag());
		assertEquals(3, post.getTagList().size());
		// Three pictures went up; the quantity of 640 matches the first picture's width, and the
		// rating is the latitude in degrees.
		assertEquals(640, post.getQuantity());
		assertEquals(31.31702, post.getRating(), 1e-6);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void loggedOutUserLogsInFirstAndAFailedPublishCanBeSentAgain() throws Exception {
		PublishActivity p = openFromFeed();
		p.contentEdit.setText("观前街人好多");
		shoot(p, 320, 240);
		p.findViewById(R.id.btn_send).performClick();
		ShadowActivity.IntentForResult login = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Sending while logged out asks for LoginActivity with request code 2. Storing a user id
		// and returning RESULT_OK stands in for a login.
		assertEquals(2, login.requestCode);
		PrefsHelper.putString(p, "user_id", "10003");
		shadowOf(p).receiveResult(login.intent, Activity.RESULT_OK, null);

		shoot(p, 320, 240);
		shoot(p, 320, 240);
		// With the server down the send fails with a toast and the composer stays open, keeping
		// the text and pictures for another try.
		CacheServer.stop();
		p.findViewById(R.id.btn_send).performClick();
		AppScreens.awaitToast("发布失败");
		assertTrue(!p.isFinishing());
		CacheServer.start();
		// the third picture fails after the first two went up
		File third = new File(p.imagePaths.get(2));
		assertTrue(third.renameTo(new File(third.getPath() + ".x")));
		// Clears the earlier failure toast so awaitToast waits for a new one.
		ShadowToast.reset();
		p.findViewById(R.id.btn_send).performClick();
		AppScreens.awaitToast("发布失败");
		assertTrue(new File(third.getPath() + ".x").renameTo(third));
		// the first picture, gone up, is swapped for a new one; the last try sends the rest
		p.<LinearLayout>findViewById(R.id.image_container).getChildAt(0).performClick();
		Intent preview = shadowOf(p).getNextStartedActivityForResult().intent;
		shadowOf(p).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("path", preview.getStringExtra("path")));
		shoot(p, 320, 240);
		p.findViewById(R.id.btn_send).performClick();
		TestSupport.idleUntil(p::isFinishing);
		Product post = newest();
		assertEquals("观前街人好多", post.getDescription());
		assertEquals("10003", post.getBrand());
		assertEquals(3, post.getTagList().size());
	}

	@Test
	public void aShotTakenWhileTheScreenIsRecreatedIsAdded() throws Exception {
		// A shot is taken normally first. The second camera request's file is written, but the
		// activity is recreated before the result arrives, and 101 is passed by hand as the camera
		// request code.
		ActivityController<PublishActivity> screen = Robolectric.buildActivity(PublishActivity.class).setup();
		shoot(screen.get(), 60, 40);
		Intent camera = pick(screen.get(), 0);
		String shot = jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 60, 40).getPath();
		PublishActivity p = screen.recreate().get();
		p.onActivityResult(101, Activity.RESULT_OK, null);
		LinearLayout row = p.findViewById(R.id.image_container);
		assertTrue(p.imagePaths.contains(shot));
		assertEquals(p.imageCount, p.imagePaths.size());
		// After the restored result the paths and count agree, and there is one tile per picture
		// plus the add tile. A further shot keeps paths and count in step.
		assertEquals(p.imageCount + 1, row.getChildCount());
		shoot(p, 60, 40);
		assertEquals(p.imageCount, p.imagePaths.size());
	}

	@Test
	public void nineAtMostAndRemovingOneBringsBackTheAddTile() throws Exception {
		PublishActivity p = openFromFeed();
		for (int i = 0; i < 9; i++) {
			shoot(p, 60, 40);
		}
		LinearLayout row = p.findViewById(R.id.image_container);
		// At nine pictures there is no add tile, so there are nine children. Removing one leaves
		// eight pictures plus the add tile, still nine children.
		assertEquals(9, row.getChildCount());
		row.getChildAt(4).performClick();
		Intent preview = shadowOf(p).getNextStartedActivityForResult().intent;
		shadowOf(p).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("path", preview.getStringExtra("path")));
		assertEquals(8, p.imageCount);
		assertEquals(9, row.getChildCount());
		shoot(p, 60, 40);
		assertEquals(9, p.imageCount);
		assertEquals(9, p.imagePaths.size());
	}

	@Test
	public void anArticleSharedIntoAPostStartsWithItsText() throws Exception {
		PublishActivity p = Robolectric.buildActivity(PublishActivity.class, new Intent()
				.putExtra("local_share_content", "古城保护新规出台。苏州日报")
				.putExtra("local_share_pic", "szrb/20140305/img/100000201_1.jpg%%szrb/20140305/img/100000201_2.jpg")
				.putExtra("is_local_share", true)).setup().get();
		assertEquals("古城保护新规出台。苏州日报", p.contentEdit.getText().toString());
		assertTrue(AppScreens.shows(p, "发新帖"));
	}

	@Test
	public void leavingWithTextOffersToKeepADraft() throws Exception {
		PublishActivity empty = openFromFeed();
		// With nothing entered the draft button finishes at once, without a dialog.
		empty.findViewById(R.id.btn_draft).performClick();
		assertTrue(empty.isFinishing());

		PublishActivity p = openFromFeed();
		p.contentEdit.setText("草稿一");
		shoot(p, 80, 60);
		p.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否保存草稿?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's work is posted, so the looper is idled before checking. The draft
		// list is stored under "file_draft", and its first PageInfo holds the text as title and
		// the picture paths as comments.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(p.isFinishing());
		List drafts = (List) ObjectStore.read(p, "file_draft");
		PageInfo draft = (PageInfo) drafts.get(0);
		assertEquals("草稿一", draft.getTitle());
		assertEquals(p.imagePaths, draft.getComments());
	}
}
