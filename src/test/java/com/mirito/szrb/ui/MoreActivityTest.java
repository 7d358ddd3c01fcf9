/*
 * Checks the More screen's rows and its forward-to-sina setting. The first test reaches the screen
 * as a user does, from the personal centre's menu button, and checks where each row leads. The
 * other tests build MoreActivity on its own and re-create it to show the setting was saved.
 * Platform.failNext and Platform.cancelNext make the next authorisation fail or be cancelled.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.ui.WebBrowserActivity;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Before
	public void setUp() {
		// 平台对象在整个进程里只有一个：每个测试从未授权开始
		ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), SinaWeibo.NAME).removeAccount();
	}

	/**
	 * Clicks a row and returns the activity it started, or null when it started none;
	 * getNextStartedActivity consumes the intent, so each call sees only its own click.
	 */
	private static Intent click(MoreActivity more, int id) {
		more.findViewById(id).performClick();
		return shadowOf(more).getNextStartedActivity();
	}

	/** 更多页，从个人中心的菜单按钮打开 */
	static MoreActivity openFromUserTab() throws Exception {
		PersonalInfoActivity user = Journeys.centre("10001");
		user.getMenuButton().performClick();
		return Journeys.next(user, MoreActivity.class);
	}

	@Test
	public void eachRowReachesWhatItsLabelNames() throws Exception {
		MoreActivity more = openFromUserTab();
		assertTrue(AppScreens.texts(more).containsAll(Arrays.asList("更多", "2.1", "意见反馈", "草稿箱", "关于我们", "精品推荐", "退出登录")));

		// Feedback opens a market URI for the app's own package.
		assertEquals("market://details?id=com.mirito.szrb", click(more, R.id.feedbackBtn).getDataString());
		assertEquals(DraftListActivity.class.getName(), click(more, R.id.draftBtn).getComponent().getClassName());
		Intent about = click(more, R.id.aboutBtn);
		// About starts the framework's web browser, which must load the about page once it is
		// built.
		WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, about).setup().get();
		assertEquals("http://about.app.example/about1.html",
				shadowOf((WebView) browser.findViewById(com.ixnelio.framework.R.id.webbrowser_webview)).getLastLoadedUrl());
		assertEquals(MoreAppsActivity.class.getName(), click(more, R.id.layout_more_apps).getComponent().getClassName());
		// The auth row starts no activity.
		assertNull(click(more, R.id.auth1Btn));

		// Logout starts nothing either; it asks for confirmation in a dialog instead.
		assertNull(click(more, R.id.layout_logout));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("是否确定退出登录?", shadowOf(dialog).getMessage().toString());
	}

	/**
	 * Each call builds a new MoreActivity, so the checkbox it shows reflects what was saved, not
	 * the state of an earlier instance.
	 */
	private static MoreActivity reopen() {
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	@Test
	public void forwardToSinaAuthorisesOnceAndKeepsItsSetting() throws Exception {
		MoreActivity more = reopen();
		assertFalse(more.forwardSinaCheckBox.isChecked());
		// Ticking while unauthorised runs the authorisation first; the box ends up ticked only
		// after it succeeds, and the platform then reports itself valid.
		more.forwardSinaCheckBox.performClick();
		AppScreens.awaitToast("授权成功");
		assertTrue(more.forwardSinaCheckBox.isChecked());
		assertTrue(more.sharePlatform.isValid());

		more = reopen();
		assertTrue(more.forwardSinaCheckBox.isChecked());
		// Unticking saves at once, as the next instance shows.
		more.forwardSinaCheckBox.performClick();
		assertFalse(reopen().forwardSinaCheckBox.isChecked());

		// 已授权：再勾选直接保存，不再授权
		ShadowToast.reset();
		more.forwardSinaCheckBox.performClick();
		assertTrue(reopen().forwardSinaCheckBox.isChecked());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedOrCancelledAuthorisationLeavesItOff() throws Exception {
		MoreActivity more = reopen();
		// A failed authorisation shows a toast and leaves the box unticked.
		Platform.failNext(new IllegalStateException("拒绝"));
		more.forwardSinaCheckBox.performClick();
		AppScreens.awaitToast("授权失败");
		assertFalse(more.forwardSinaCheckBox.isChecked());

		ShadowToast.reset();
		Platform.cancelNext();
		// On cancel the box is ticked at first and becomes unticked once the cancellation arrives,
		// with no toast and nothing saved.
		more.forwardSinaCheckBox.performClick();
		assertTrue(more.forwardSinaCheckBox.isChecked());
		TestSupport.idleUntil(() -> !more.forwardSinaCheckBox.isChecked());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(reopen().forwardSinaCheckBox.isChecked());
	}
}
