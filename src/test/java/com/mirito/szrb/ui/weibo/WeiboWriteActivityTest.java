/*
 * Drives the microblog writer screen end to end under Robolectric. It covers posts with a camera
 * shot and a gallery pick, a picture shared in from another app, the character counter and text
 * cut, and the sign-in check on send. Tests sign in through WeiboActivityTest, then open the
 * writer either from the timeline's write button or straight from an intent. They fill
 * contentEdit, press right_button and wait for the writer to finish, since the send ends after the
 * click returns. Results are checked on the timeline screen or through the first entry of
 * WeiboApi.getInstance().getTimeline("0").
 */
package com.mirito.szrb.ui.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.b.a.d;
import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.ui.PublishActivityTest;
import com.mirito.szrb.util.NetworkUtil;
import com.weibo.client.WeiboApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The 1000dp screen height lets the timeline list lay out enough rows for the getChildAt checks
 * further down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WeiboWriteActivityTest {

	/**
	 * Each test runs inside the rule from AppScreens.server(), and the sends and timeline loads
	 * below rely on what it sets up.
	 */
	@Rule
	public final TestRule server = AppScreens.server();

	/**
	 * Clicks the timeline's write button, takes the intent that click started from the shadow, and
	 * sets up the writer with it, so the writer gets the extras a real launch would pass. Each
	 * call takes the next started intent from the shadow's queue.
	 */
	private static WeiboWriteActivity openWriter(WeiboActivity weibo) {
		weibo.findViewById(R.id.write_button).performClick();
		return Robolectric.buildActivity(WeiboWriteActivity.class, shadowOf(weibo).getNextStartedActivity()).setup().get();
	}

	@Test
	public void writesStatusesWithCameraAndGalleryPicturesThatShowInTheTimeline() throws Exception {
		WeiboActivityTest.signIn();
		WeiboActivity weibo = WeiboActivityTest.timeline();

		WeiboWriteActivity write = openWriter(weibo);
		// With empty content the send is refused at once: a toast shows and the writer stays open.
		write.findViewById(R.id.right_button).performClick();
		AppScreens.awaitToast("内容为空");
		assertFalse(write.isFinishing());

		write.contentEdit.setText("拙政园的荷花开了");
		// The capture button starts the camera for a result, and the writer chooses the output
		// file through EXTRA_OUTPUT. The test writes a 120 by 90 JPEG to that path itself before
		// answering, as a camera app would.
		write.findViewById(R.id.image_capture).performClick();
		IntentForResult camera = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		PublishActivityTest.jpeg(new File(shot.getPath()), 120, 90);
		// The camera result carries no data intent, so the writer must find the picture at the
		// output path it chose; the visible preview shows it was read.
		shadowOf(write).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, write.findViewById(R.id.image_preview).getVisibility());
		write.findViewById(R.id.right_button).performClick();
		// The send finishes after the click returns, so the test idles until the writer closes;
		// the success toast is then the latest one.
		TestSupport.idleUntil(write::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		WeiboWriteActivity second = openWriter(weibo);
		second.contentEdit.setText("观前街的糕团");
		// location_button starts an ACTION_GET_CONTENT pick, which is how the gallery picture is
		// chosen here.
		second.findViewById(R.id.location_button).performClick();
		IntentForResult pick = shadowOf(second).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		PublishActivityTest.MediaStoreProvider.path = PublishActivityTest.jpeg(
				new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "gallery.jpg"), 120, 90).getPath();
		Robolectric.buildContentProvider(PublishActivityTest.MediaStoreProvider.class).create("media");
		shadowOf(second).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/42")));
		second.findViewById(R.id.right_button).performClick();
		TestSupport.idleUntil(second::isFinishing);

		// Pulling the list reloads the timeline. The test waits for the later post to appear, then
		// checks that the earlier one shows too.
		AppScreens.pull(weibo.listView);
		TestSupport.idleUntil(() -> AppScreens.shows(weibo, "观前街的糕团"));
		assertTrue(AppScreens.shows(weibo, "拙政园的荷花开了"));
		// both pictures show in the timeline, and the camera's in its detail
		for (int row = 1; row <= 2; row++) {
			ImageView picture = (ImageView) weibo.listView.getChildAt(row).findViewById(R.id.customericon);
			// Pictures load after their rows appear, so each row's image is polled until its
			// drawable holds a bitmap.
			TestSupport.idleUntil(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
		}
		// Waiting for a bitmap 120 pixels wide in the detail of row 2 shows the detail loads the
		// picture at the width the test wrote.
		ImageView picture = (ImageView) WeiboDetailActivityTest.open(weibo, 2).findViewById(R.id.status_image);
		TestSupport.idleUntil(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 120);
	}

	@Test
	public void aPictureSharedFromAnotherAppIsSentWithItsText() throws Exception {
		WeiboActivityTest.signIn();
		// A shared picture arrives as ACTION_SEND with EXTRA_TEXT and an EXTRA_STREAM content URI,
		// so the media provider is set up first to resolve that URI to a file.
		PublishActivityTest.MediaStoreProvider.path = PublishActivityTest.jpeg(
				new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "shared.jpg"), 120, 90).getPath();
		Robolectric.buildContentProvider(PublishActivityTest.MediaStoreProvider.class).create("media");
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_TEXT, "虎丘的晚霞")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/42"));
		// The writer is built straight from the share intent with no timeline in between.
		// contentEdit is never set here, so the posted text can only come from EXTRA_TEXT.
		WeiboWriteActivity write = Robolectric.buildActivity(WeiboWriteActivity.class, share).setup().get();
		write.findViewById(R.id.right_button).performClick();
		TestSupport.idleUntil(write::isFinishing);
		// The first entry of timeline "0" carries the shared text and a middle picture, which
		// shows both extras were sent.
		assertEquals("虎丘的晚霞", WeiboApi.getInstance().getTimeline("0").get(0).getText());
		assertNotNull(WeiboApi.getInstance().getTimeline("0").get(0).getMiddlePic());
	}

	@Test
	public void counterShowsWhatIsLeftOf140AndAnOverlongTextIsCutTo135() throws Exception {
		WeiboActivityTest.signIn();
		// Built without an intent, the writer starts with empty text.
		WeiboWriteActivity write = Robolectric.buildActivity(WeiboWriteActivity.class).setup().get();
		write.contentEdit.setText("早上好");
		// The counter shows what is left of 140: three characters give 140 - 3 = 137, shown in
		// black.
		assertEquals("137", write.countView.getText().toString());
		assertEquals(Color.BLACK, write.countView.getCurrentTextColor());
		// Builds 150 copies of one character by replacing the null chars of a new 150-element
		// array.
		String longText = new String(new char[150]).replace('\0', '长');
		write.contentEdit.setText(longText);
		// 150 characters go over the limit by ten, so the counter reads 140 - 150 = -10 and turns
		// red.
		assertEquals("-10", write.countView.getText().toString());
		assertEquals(Color.RED, write.countView.getCurrentTextColor());

		write.findViewById(R.id.right_button).performClick();
		TestSupport.idleUntil(write::isFinishing);
		// The overlong text is still sent, but cut to its first 135 characters rather than to 140.
		assertEquals(longText.substring(0, 135), WeiboApi.getInstance().getTimeline("0").get(0).getText());
	}

	@Test
	public void sendingNeedsTheMicroblogLoginAndOpensItAgainWhenTheSessionHasRunOut() {
		// There is no signIn call here, so the writer starts with no saved session.
		WeiboWriteActivity write = Robolectric.buildActivity(WeiboWriteActivity.class).setup().get();
		write.contentEdit.setText("你好");
		write.findViewById(R.id.right_button).performClick();
		// Without a session the send only shows a toast and starts no activity, not even the login
		// screen.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(write).getNextStartedActivity());

		// Saving a session built with a timestamp one second before now makes the next send open
		// WeiboLoginActivity instead of posting.
		NetworkUtil.saveSession(new d("expired", System.currentTimeMillis() - 1000), write);
		write.findViewById(R.id.right_button).performClick();
		assertEquals(WeiboLoginActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
	}
}
