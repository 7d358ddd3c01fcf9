/*
 * Tests the WebView client of the microblog sign-in page. An ordinary link is handed to an outside
 * browser. A callback whose code the server refuses ends the login with a failure toast and
 * RESULT_CANCELED. Closing the login screen by hand clears an existing session. Each test starts
 * from the login intent that setUp captures.
 */
package com.mirito.szrb.ui.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.util.NetworkUtil;
import com.weibo.client.WeiboApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginWebViewClientTest {

	private Intent loginIntent;

	@Rule
	public final TestRule server = AppScreens.server();

	@Before
	public void setUp() {
		// Any activity can start the login; the intent it starts is captured and reused by both
		// tests.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		WeiboNavigator.startLogin(host);
		loginIntent = shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void otherLinksOpenOutside() {
		WeiboLoginActivity login = WeiboActivityTest.openLoginPage(loginIntent, false);
		WebView web = (WebView) login.findViewById(R.id.web_view);
		// Returning true keeps the WebView from loading the URL itself; the client starts an
		// ACTION_VIEW for it instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.weibo.example/reg?from=app"));
		Intent outside = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://m.weibo.example/reg?from=app", outside.getDataString());
	}

	@Test
	public void aRefusedCodeFailsAndClosingTheLoginDropsTheSession() throws Exception {
		WeiboLoginActivity refused = WeiboActivityTest.openLoginPage(loginIntent, false);
		WebView web = (WebView) refused.findViewById(R.id.web_view);
		// Builds the callback the page would redirect to, then replaces its code with one the
		// server does not accept.
		String redirect = WeiboApi.authorize(shadowOf(web).getLastLoadedUrl()).replaceFirst("code=\\w+", "code=unknown");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
		TestSupport.idleUntil(refused::isFinishing);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

		// Signing in first creates a live session, so its loss after closing can be observed.
		WeiboActivityTest.signIn();
		WeiboLoginActivity closed = WeiboActivityTest.openLoginPage(loginIntent, false);
		// The left title-bar button closes the page without completing the sign-in.
		closed.findViewById(R.id.left_button).performClick();
		assertTrue(closed.isFinishing());
		assertFalse(NetworkUtil.isSessionValid(closed));
	}
}
