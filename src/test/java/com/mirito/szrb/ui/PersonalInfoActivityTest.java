/*
 * Robolectric tests for the personal centre screen. The first test opens the centre for user 10001
 * and checks its profile values. It then posts a message through SocialService, pulls the list to
 * refresh it, and clicks each entry to check which screen starts. The second test follows the
 * avatar flow: the activity asks for a camera shot, then a crop, then uploads the result. It also
 * covers gallery picks from the media store and from another document provider, and a recreated
 * activity that gets the camera result with the shot's path restored from preferences. photo
 * answers a camera or crop request by writing the file that request names.
 */
package com.mirito.szrb.ui;

import static com.mirito.szrb.ui.Journeys.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void theCentreShowsTheUserRefreshesOnPullAndOpensItsEntries() throws Exception {
		PersonalInfoActivity centre = centre("10001");
		assertTrue(AppScreens.shows(centre, "爱苏州，爱生活"));
		assertTrue(AppScreens.shows(centre, "金鸡湖晨跑，空气不错。"));
		// Each view id is paired by index with the text it must show. The loop runs over views, so
		// counts must be at least as long.
		String[] counts = {"2", "2", "2", "1", "2"};
		int[] views = {R.id.user_nickname, R.id.user_sex, R.id.user_birthday, R.id.user_height, R.id.user_weight};
		for (int i = 0; i < views.length; i++) {
			assertEquals(counts[i], centre.<android.widget.TextView>findViewById(views[i]).getText().toString());
		}

		assertTrue(SocialService.uploadMessage("10001", "山塘街", null, "山塘街的灯笼亮了"));
		// The new post reaches the screen only through the pull refresh. The waits cover that
		// reload and the post count rising from 2 to 3.
		AppScreens.pull(centre.listView);
		TestSupport.idleUntil(() -> AppScreens.shows(centre, "山塘街的灯笼亮了"));
		TestSupport.idleUntil(() -> "3".contentEquals(centre.postCountText.getText()));

		// Entries are paired by index with the screen each must start. Reading the next started
		// activity consumes it, so each click is checked against its own start.
		int[] entries = {R.id.sex_layout3, R.id.nickname_layout, R.id.id_layout2, R.id.logout_btn, R.id.avatar_layout,
				R.id.profile_header, R.id.user_phone};
		Class<?>[] screens = {MyReplyActivity.class, MyThemeActivity.class, MyThemeActivity.class, MyThemeActivity.class,
				RecentInteractionActivity.class, RecentInteractionActivity.class, EditPersonalInfoActivity.class};
		for (int i = 0; i < entries.length; i++) {
			centre.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Writes the picture file the camera or crop request names, as that app would. */
	private static void photo(IntentForResult request) throws Exception {
		// Both requests carry a file Uri under EXTRA_OUTPUT. A 300 x 200 JPEG is written at that
		// path before the result is delivered.
		PublishActivityTest.jpeg(new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 200);
	}

	@Test
	public void aCameraShotIsCroppedUploadedAndBecomesTheAvatarAndAPickedPictureIsCropped() throws Exception {
		main("10002");
		PersonalInfoActivity centre = Robolectric.buildActivity(PersonalInfoActivity.class,
				new Intent(app(), PersonalInfoActivity.class).putExtra("is_from_detail", true)).setup().get();
		TestSupport.idleUntil(() -> AppScreens.shows(centre, "平江路的老住户"));
		// The icon before the change, so the upload can be shown to replace it.
		String before = SocialService.getUserInfo("10002").getIcon();

		centre.findViewById(R.id.user_head).performClick();
		// Row 0 of the avatar dialog is the camera and row 1 the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		photo(camera);
		// The camera result has no data, as camera apps give when writing to EXTRA_OUTPUT. The
		// activity answers with a crop request.
		shadowOf(centre).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		photo(crop);
		// The cropped file already sits at the crop's output path, so an empty Intent is enough as
		// the result data.
		shadowOf(centre).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		AppScreens.awaitToast(centre.getString(R.string.remark_removed));
		String after = SocialService.getUserInfo("10002").getIcon();
		assertNotEquals(before, after);
		// The new icon is "upload/", 36 hex-and-dash characters, then ".jpg".
		assertTrue(after, after.matches("upload/[-0-9a-f]{36}\\.jpg"));
		// coming back from the settings uploads no avatar again
		centre.findViewById(R.id.user_phone).performClick();
		// The settings screen returns RESULT_OK with no data. settle lets any background work end
		// before the icon is checked as unchanged.
		shadowOf(centre).receiveResult(shadowOf(centre).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		TestSupport.settle();
		assertEquals(after, SocialService.getUserInfo("10002").getIcon());

		PublishActivityTest.MediaStoreProvider.path = "/sdcard/DCIM/42.jpg";
		// The provider answers id 42 with the path set just before. A media document "image:42"
		// must therefore lead to a crop of that file Uri.
		Robolectric.setupContentProvider(PublishActivityTest.MediaStoreProvider.class, "media");
		centre.findViewById(R.id.user_head).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult gallery = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
		shadowOf(centre).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A42")));
		assertEquals(Uri.fromFile(new File("/sdcard/DCIM/42.jpg")), shadowOf(centre).getNextStartedActivityForResult().intent.getData());

		// a picture from a provider outside the media store is cropped, not the last one
		File picked = PublishActivityTest.jpeg(new File(app().getFilesDir(), "b.jpg"), 120, 90);
		// A document from another provider cannot be resolved to a path. The crop must get a copy
		// whose bytes equal the picked file, not the last media-store picture.
		Uri doc = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Pictures/b.jpg");
		shadowOf(centre.getContentResolver()).registerInputStream(doc, new FileInputStream(picked));
		centre.findViewById(R.id.user_head).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(centre).receiveResult(shadowOf(centre).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(doc));
		File cropped = new File(shadowOf(centre).getNextStartedActivityForResult().intent.getData().getPath());
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(cropped.toPath()));

		// recreated while the camera ran: the shot is cropped once
		PrefsHelper.putString(app(), "head_img_path", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		again.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		assertEquals(crop.intent.getData(), shadowOf(again).getNextStartedActivityForResult().intent.getData());
		assertNull(shadowOf(again).getNextStartedActivityForResult());
	}
}
