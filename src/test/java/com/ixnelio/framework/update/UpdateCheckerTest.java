package com.ixnelio.framework.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ixnelio.framework.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private TestSupport server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = new TestSupport();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void serveVersion(String path, String code) throws Exception {
		server.bodies.put(path, ("{\"versioncode\":\"" + code
				+ "\",\"desc\":\"修复\",\"url\":\"http://down.example/new.apk\"}").getBytes("UTF-8"));
	}

	private void check(String path, boolean showResultWhenLatest) {
		new UpdateChecker(activity, showResultWhenLatest).checkUpdate(server.url(path));
	}

	@Test
	public void newerVersionOffersDialogWhoseButtonsAct() throws Exception {
		serveVersion("/version.txt", "22");
		check("/version.txt", false);
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本，是否现在更新?", shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://down.example/new.apk", opened.getDataString());

		AlertDialog first = dialog;
		check("/version.txt", false);
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sameVersionOrUnreadableFileOffersNoUpdate() throws Exception {
		serveVersion("/same.txt", "21");
		check("/same.txt", false);
		// 任务串行执行：出现第二个检查的提示时，第一个已经结束
		check("/missing.txt", true);
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
