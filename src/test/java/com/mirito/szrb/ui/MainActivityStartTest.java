/*
 * Builds MainActivity directly, as the splash would, with the test server behind it. It checks the
 * version dialog, the cases that suppress it, and the location stored at start. The installed
 * version code is changed through the shadow package manager so that it equals the server's 22 or
 * falls below it at 21. Stopping the server makes the version file unreadable.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.MKLocationManager;
import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.update.UpdateChecker;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.service.SocialService;

import cacheserver.CacheServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What MainActivity does as the splash starts it: the update check and the location fix. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/**
	 * Builds a fresh MainActivity on each call; one test starts it several times, and each start
	 * reads the preferences and package info as they stand at that moment.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startOffersTheServersNewerVersionAndUpdateOpensIt() throws Exception {
		MainActivity main = start();
		// The dialog appears only once the check has finished, so the test polls for it before
		// reading the title.
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		// The positive button opens the download URL in a VIEW intent; idling lets the work posted
		// by the click run first.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://cache.newsclient.example:18999/download/app-22.apk", opened.getDataString());
	}

	@Test
	public void noOfferWhenInstalledIsCurrentTheFileUnreadableOrACameraShotIsPending() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// 已装版本与服务器的相同
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 22;
		start();
		// settle runs the pending work, so a missing dialog means none was offered, not that it
		// has yet to come.
		TestSupport.settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// 有待裁剪的拍照：打开个人中心，不检查更新
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 21;
		PrefsHelper.putString(app, "user_id", "10001");
		// A stored head image path for a logged-in user makes start open the user tab and skip the
		// update check, even with the installed version behind.
		PrefsHelper.putString(app, "head_img_path", "/sdcard/szrb/head.jpg");
		MainActivity main = start();
		TestSupport.settle();
		assertTrue(main.getLocalActivityManager().getActivity("user") instanceof PersonalInfoActivity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// 读不到版本文件：不提示，也不说“已是最新”
		CacheServer.stop();
		start();
		TestSupport.settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(ShadowToast.showedToast("当前已是最新版本"));

		// 要求显示结果的检查：版本相同时说“已是最新”
		CacheServer.start();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 22;
		// The second constructor argument asks for the result to be reported, so an equal version
		// now yields the toast that the automatic check kept silent.
		new UpdateChecker(main, true).checkUpdate(SocialService.getNewestVersionFileUrl());
		AppScreens.awaitToast("当前已是最新版本");
	}

	@Test
	public void startTakesTheLocationFix() throws Exception {
		// setFix sets the position the location manager reports during this test.
		MKLocationManager.setFix(31.25, 120.5);
		try {
			start();
			// The app keeps the fix as E6 integers: 31.25 degrees becomes 31250000 and 120.5
			// becomes 120500000.
			TestSupport.idleUntil(() -> MyApplication.getLocation().getLatitudeE6() == 31250000);
			assertEquals(120500000, MyApplication.getLocation().getLongitudeE6());
		} finally {
			// 还原定位替身的默认位置，同一沙箱里的其他测试照旧
			MKLocationManager.setFix(31.298886, 120.585316);
		}
	}
}
