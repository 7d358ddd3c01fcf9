/*
 * Exercises the picture viewer with synthesized touch input: swiping pages, pinching to zoom,
 * saving to the media store, deleting a picture chosen on the publish screen, and saving from one
 * viewer while others are created around it. touch builds multi-pointer MotionEvents that share a
 * down time set by each ACTION_DOWN. swipe chains such events into a drag and then drives the
 * pager's settling by hand. counter reads the "n / total" label that each test checks.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.cache.CacheKeys;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.polites.android.GestureImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShowPictureActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/**
	 * Down time of the gesture in progress; every event up to the next ACTION_DOWN reuses it, as
	 * events within one gesture must.
	 */
	static long down;

	/**
	 * xy holds x,y pairs, one per pointer, so four values make two pointers with ids 0 and 1; an
	 * odd trailing value is ignored.
	 */
	static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		if (action == MotionEvent.ACTION_DOWN) {
			down = SystemClock.uptimeMillis();
		}
		// Advances the clock 20 ms per event so that successive events carry increasing event
		// times.
		SystemClock.sleep(20);
		// Passes pointer count n, metaState 0, buttonState 0, precision 1 and 1, then zero for
		// device, edge flags, source and flags.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static void swipe(View v, int from, int to) {
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, from, 200));
		// Six even steps; integer division truncates, so a drag from 280 to 20 passes through 237,
		// 194, 150, 107, 64 and 20.
		for (int i = 1; i <= 6; i++) {
			v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, from + (to - from) * i / 6, 200));
		}
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, to, 200));
		// the settling runs on draws, which this host does not make
		for (int i = 0; i < 20; i++) {
			// Twenty 50 ms steps give the scroller one second of main-looper time, and
			// computeScroll after each step moves the pager to where it has settled.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			v.computeScroll();
		}
	}

	static String counter(Activity a) {
		return ((TextView) a.findViewById(R.id.text_page_count)).getText().toString();
	}

	@Test
	public void postPicturesSwipeZoomAndSave() throws Exception {
		ItemDetailActivity detail = ItemDetailActivityTest.openFromFeed("5003");
		LinearLayout pictures = detail.findViewById(R.id.picture_layout);
		// Opens the second of three pictures, hence the first counter value of 2 / 3.
		pictures.getChildAt(1).performClick();
		ShowPictureActivity viewer = Robolectric.buildActivity(ShowPictureActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ViewPager pager = viewer.viewPager;
		assertEquals("2 / 3", counter(viewer));
		assertTrue(AppScreens.shows(viewer, "老周"));

		// A leftward drag moves to the next page.
		swipe(pager, 280, 20);
		assertEquals("3 / 3", counter(viewer));

		// pinched, the picture keeps a drag for panning and the pager stays
		GestureImageView image = null;
		// The third page is the child laid out two pager widths from the origin; the loop keeps
		// that child's image.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == 2 * pager.getWidth()) {
				image = pager.getChildAt(i).findViewById(R.id.picturelayoutImageView);
			}
		}
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 140, 200));
		// The second finger, pointer index 1, goes down 40 px to the right of the first.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 140, 200, 180, 200));
		// The fingers spread symmetrically about x 160, from 40 to 240 apart, which zooms the
		// image in.
		for (int d = 40; d <= 240; d += 40) {
			image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160 - d / 2, 200, 160 + d / 2, 200));
		}
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 200, 280, 200));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 200));
		assertTrue(image.getScale() > image.getStartingScale());
		// A rightward drag would go back a page; the counter staying at 3 / 3 shows the zoomed
		// image took the drag.
		swipe(pager, 20, 280);
		assertEquals("3 / 3", counter(viewer));

		// Saving inserts a row into the external images table, which the shadow content resolver
		// records.
		viewer.findViewById(R.id.button_save).performClick();
		AppScreens.awaitToast("图片已保存");
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getUri());
		viewer.findViewById(R.id.button_picture_back).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void singlePictureFromPublishIsDeletedBackToIt() throws Exception {
		PublishActivity publish = PublishActivityTest.openFromFeed();
		PublishActivityTest.shoot(publish, 120, 90);
		((LinearLayout) publish.findViewById(R.id.image_container)).getChildAt(0).performClick();
		Intent open = shadowOf(publish).getNextStartedActivityForResult().intent;
		ShowPictureActivity viewer = Robolectric.buildActivity(ShowPictureActivity.class, open).setup().get();
		assertEquals("1 / 1", counter(viewer));
		// A picture from the publish screen is a local file, and for it the save button is hidden.
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.button_save).getVisibility());

		// Here the picture button asks for confirmation before deleting; the negative button keeps
		// the viewer open.
		viewer.findViewById(R.id.button_share_picture).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定删除?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!viewer.isFinishing());
		viewer.findViewById(R.id.button_share_picture).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(viewer.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		// The result carries the path of the deleted picture, which is the publish screen's first
		// image.
		assertEquals(publish.imagePaths.get(0), shadowOf(viewer).getResultIntent().getStringExtra("path"));
	}

	@Test
	public void aViewerShowsAndSavesItsOwnPicturesWhateverViewersOpenAroundIt() throws Exception {
		PublishActivity publish = PublishActivityTest.openFromFeed();
		PublishActivityTest.shoot(publish, 120, 90);
		((LinearLayout) publish.findViewById(R.id.image_container)).getChildAt(0).performClick();
		Intent preview = shadowOf(publish).getNextStartedActivityForResult().intent;
		// Preview viewers are built both before and after the paper's viewer; the paper's save
		// must still name one of its own pictures.
		Robolectric.buildActivity(ShowPictureActivity.class, preview).setup();
		ArticleActivity article = ArticleActivityTest.open("A01", 0);
		((ViewGroup) article.findViewById(R.id.main_flipper)).getChildAt(1).findViewById(R.id.fullscreen_photo).performClick();
		ShowPictureActivity paper = Robolectric.buildActivity(ShowPictureActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
		// the paper's pictures load from the server, not as files as the preview's do
		TestSupport.idleUntil(() -> paper.findViewById(R.id.picturelayoutProgressBar).getVisibility() == View.GONE);

		Robolectric.buildActivity(ShowPictureActivity.class, preview).setup();
		paper.findViewById(R.id.button_save).performClick();
		AppScreens.awaitToast("图片已保存");
		// The saved image's display name is the cache key of that picture URL.
		assertEquals(CacheKeys.keyOf((String) paper.pictureUrls.get(1)), shadowOf(paper.getContentResolver())
				.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
	}
}
