package com.mirito.szrb.ui.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.R;
import com.mirito.szrb.util.NetworkUtil;
import com.weibo.client.WeiboApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginWebViewClientTest {

	private Intent loginIntent;

	@Before
	public void setUp() {
		WeiboApi.reset();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		WeiboNavigator.startLogin(host);
		loginIntent = shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void theCallbackWithACodeSignsInOnceAndOtherLinksOpenOutside() throws Exception {
		WeiboLoginActivity login = WeiboActivityTest.openLoginPage(loginIntent, false);
		WebView web = (WebView) login.findViewById(R.id.web_view);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "http://m.weibo.example/reg?from=app"));
		Intent outside = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://m.weibo.example/reg?from=app", outside.getDataString());

		// the page start and the link both see the callback; the code is exchanged once
		String redirect = WeiboApi.authorize(shadowOf(web).getLastLoadedUrl());
		client.onPageStarted(web, redirect, null);
		client.shouldOverrideUrlLoading(web, redirect);
		TestSupport.idleUntil(login::isFinishing);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(NetworkUtil.isAuthorized(login));
		assertEquals("1900000001", shadowOf(login).getResultIntent().getStringExtra("id"));
		assertEquals(0, shadowOf(login).getResultIntent().getIntExtra("gender", -1));
	}

	@Test
	public void aCodeUsedBeforeFailsAndClosingTheLoginDropsTheSession() throws Exception {
		WeiboLoginActivity first = WeiboActivityTest.openLoginPage(loginIntent, false);
		WebView web = (WebView) first.findViewById(R.id.web_view);
		String redirect = WeiboApi.authorize(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
		TestSupport.idleUntil(first::isFinishing);
		assertTrue(NetworkUtil.isAuthorized(first));

		WeiboLoginActivity again = WeiboActivityTest.openLoginPage(loginIntent, false);
		WebView web2 = (WebView) again.findViewById(R.id.web_view);
		shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, redirect);
		TestSupport.idleUntil(again::isFinishing);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());

		WeiboLoginActivity closed = WeiboActivityTest.openLoginPage(loginIntent, false);
		closed.findViewById(R.id.left_button).performClick();
		assertTrue(closed.isFinishing());
		assertFalse(NetworkUtil.isAuthorized(closed));
	}
}
