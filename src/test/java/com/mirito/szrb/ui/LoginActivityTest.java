/*
 * Drives LoginActivity through phone-code login, profile completion for a new account and the
 * social sign-ins, each against the server started by the rule. Each step builds the next screen
 * from the intent the previous one started. Results are checked through the stored "user_id"
 * preference and the UserInfo the server returns for that id. The phone flow is: request a code
 * with login_btn, type it into password, then submit with qq_btn. The last test shows that a wrong
 * code, a cancelled authorisation and an unreachable server all leave the screen open with no user
 * stored.
 */
package com.mirito.szrb.ui;

import static com.mirito.szrb.ui.Journeys.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import cn.sharesdk.framework.Platform;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.UserInfo;
import com.mirito.szrb.service.SocialService;
import com.mirito.szrb.ui.weibo.WeiboLoginActivity;
import com.weibo.client.WeiboApi;

import cacheserver.CacheServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/**
	 * Looks up, on the server, the user whose id the finished screen stored in the "user_id"
	 * preference.
	 */
	private static UserInfo storedUser(Activity a) {
		return SocialService.getUserInfo(PrefsHelper.getString(a, "user_id"));
	}

	@Test
	public void phoneLoginFromTheUserTabOpensThePersonalCentre() throws Exception {
		MainActivity main = main(null);
		main.findViewById(R.id.btn_tabs5).performClick();
		// With no user stored, the user tab starts LoginActivity for a result instead of opening
		// the centre; the same request is later handed back to main as that result.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
		Button codeButton = (Button) login.findViewById(R.id.login_btn);

		// Ten digits fail the phone format check before any code is requested; eleven digits pass,
		// and the check then moves on to the empty code field.
		type(login, R.id.account, "1380000000");
		codeButton.performClick();
		assertEquals(login.getString(R.string.phone_format_error), error(login, R.id.account));
		type(login, R.id.account, "13800000002");
		login.findViewById(R.id.qq_btn).performClick();
		assertEquals(login.getString(R.string.password_not_be_empty), error(login, R.id.password));

		codeButton.performClick();
		AppScreens.awaitToast("获取成功, 请注意查收短信。");
		// After the code is sent, the button is disabled and counts down; three seconds in, it
		// shows a two-digit number from 50 to 59, such as 57.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(codeButton.isEnabled());
		assertTrue(codeButton.getText().toString().matches("5\\d"));
		// In these tests the code that succeeds is the number's last four digits: 13800000002
		// gives 0002 and user 10002, and 13912345678 gives 5678.
		type(login, R.id.password, "0002");
		login.findViewById(R.id.qq_btn).performClick();
		TestSupport.idleUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("10002", PrefsHelper.getString(login, "user_id"));

		// Handing main the result makes it open the personal centre for user 10002, whose profile
		// text then appears, and start the notification service with that user's id.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		TestSupport.idleUntil(() -> AppScreens.shows(main, "平江路的老住户"));
		assertEquals("10002", shadowOf(main).getNextStartedService().getStringExtra("notiUserId"));
	}

	@Test
	public void aNewUserCompletesTheProfileBeforeTheLoginEnds() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account, "13912345678");
		login.findViewById(R.id.login_btn).performClick();
		AppScreens.awaitToast("获取成功, 请注意查收短信。");
		type(login, R.id.password, "5678");
		login.findViewById(R.id.qq_btn).performClick();
		// A number the server does not know yet is registered as a new user, 10005. The login then
		// waits on the profile screen instead of finishing, and no user_id is stored until the
		// profile is done.
		TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals("10005", request.getStringExtra("sruserid"));
		assertEquals(null, PrefsHelper.getString(login, "user_id"));

		LoginEditPersonalActivity profile = Robolectric.buildActivity(LoginEditPersonalActivity.class, request).setup().get();
		// The finish button has no id, so it is found by its label, searching the whole decor
		// view.
		withText(profile.getWindow().getDecorView(), "完成").performClick();
		assertEquals("昵称必须输入", error(profile, R.id.nickname));
		type(profile, R.id.nickname, "阿姑");
		profile.findViewById(R.id.female).performClick();
		withText(profile.getWindow().getDecorView(), "完成").performClick();
		// The first nickname is already taken on the server, so finishing is refused with a toast
		// and the profile screen stays open.
		AppScreens.awaitToast("此昵称太受欢迎，已有人抢了");
		// The surrounding spaces are trimmed before saving, so the stored name is the bare
		// nickname.
		type(profile, R.id.nickname, " 小满 ");
		type(profile, R.id.desc, "新来的");
		withText(profile.getWindow().getDecorView(), "完成").performClick();
		TestSupport.idleUntil(profile::isFinishing);
		UserInfo user = storedUser(profile);
		assertEquals("小满", user.getUserName());
		// Choosing the female button stores gender 1.
		assertEquals(1, user.getGender());
		assertEquals("新来的", user.getDescription());

		// The login finishes with RESULT_OK only once the profile screen has returned RESULT_OK to
		// it.
		shadowOf(login).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void sinaSignsInOnItsPageAndIsRegisteredWithTheAvatarUploaded() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.sina_btn).performClick();
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		WeiboLoginActivity page = Robolectric.buildActivity(WeiboLoginActivity.class, request).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_view);
		// WeiboApi.authorize turns the page's authorisation URL into the redirect the page would
		// load. Passing it to the page's WebViewClient completes the sign-in without a real
		// browser.
		String redirect = WeiboApi.authorize(request.getStringExtra("URL"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
		TestSupport.idleUntil(page::isFinishing);

		// The page's own result code and intent are relayed to the login, which registers the
		// account and uploads the avatar under upload/ with a 36-character hex-and-dash name.
		shadowOf(login).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		TestSupport.idleUntil(login::isFinishing);
		UserInfo user = storedUser(login);
		assertEquals("苏州小编", user.getUserName());
		assertEquals("新苏报微博", user.getDescription());
		assertTrue(user.getIcon(), user.getIcon().matches("upload/[-0-9a-f]{36}\\.jpg"));
		assertTrue(PrefsHelper.getBoolean(login, "is_sina_login"));
	}

	@Test
	public void qzoneTencentAndRenrenRegisterWithTheirGenderAndAvatar() throws Exception {
		// The three arrays are parallel: index i gives the button, the user name the platform
		// reports for it, and the gender expected after registration.
		int[] buttons = {R.id.qzone_btn, R.id.tencent_btn, R.id.renren_btn};
		String[] names = {"QZone用户", "TencentWeibo用户", "Renren用户"};
		int[] genders = {0, 0, 1};
		for (int i = 0; i < buttons.length; i++) {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			login.findViewById(buttons[i]).performClick();
			// These sign-ins open no page: the click alone authorises, registers and finishes the
			// screen.
			TestSupport.idleUntil(login::isFinishing);
			UserInfo user = storedUser(login);
			assertEquals(names[i], user.getUserName());
			assertEquals(genders[i], user.getGender());
			assertTrue(user.getIcon(), user.getIcon().matches("upload/[-0-9a-f]{36}\\.jpg"));
		}
	}

	@Test
	public void failedLoginsAnswerAndKeepTheScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account, "13800000001");
		type(login, R.id.password, "1234");
		login.findViewById(R.id.qq_btn).performClick();
		AppScreens.awaitToast("验证码错误，请检查");

		// The next authorisation is cancelled, and the screen only stops its progress bar; one
		// second of looper time lets the cancellation arrive before the bar is polled.
		Platform.cancelNext();
		login.findViewById(R.id.qzone_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestSupport.idleUntil(() -> !login.findViewById(R.id.title_progressbar).isShown());

		// With the server stopped, registration after authorisation fails with the error_register
		// toast, and the screen stays with no user stored.
		CacheServer.stop();
		login.findViewById(R.id.tencent_btn).performClick();
		AppScreens.awaitToast(login.getString(R.string.error_register));
		assertFalse(login.isFinishing());
		assertEquals(null, PrefsHelper.getString(login, "user_id"));
	}
}
