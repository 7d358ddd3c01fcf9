/*
 * Checks the activities tab of MainActivity. The test clicks the second tab button, fetches
 * CityActivity from the LocalActivityManager under "activities", and checks the URL its WebView
 * loads. Robolectric's WebView does not fire page callbacks itself, so the test invokes the
 * WebViewClient and WebChromeClient callbacks by hand to check the progress bar. It then pushes
 * two history entries and checks the back, forward, refresh and share buttons against the shadow's
 * counters and the intent started.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void activitiesTabLoadsThePageWithProgressAndItsButtonsAct() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_tabs2).performClick();
		CityActivity city = (CityActivity) main.getLocalActivityManager().getActivity("activities");
		WebView webView = (WebView) city.findViewById(R.id.city_webView1);
		ShadowWebView web = shadowOf(webView);
		// The tab loads its fixed start URL as soon as it is shown.
		assertEquals("http://activity.newsapp.example/", web.getLastLoadedUrl());

		// Start, then progress 40, then finish: the bar is VISIBLE at 40 during the load and GONE
		// after the finish callback.
		web.getWebViewClient().onPageStarted(webView, web.getLastLoadedUrl(), null);
		web.getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, city.progressBar.getVisibility());
		assertEquals(40, city.progressBar.getProgress());
		web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
		assertEquals(View.GONE, city.progressBar.getVisibility());

		// 页内点开一个活动后，后退、前进才有历史
		web.pushEntryToHistory("http://activity.newsapp.example/");
		web.pushEntryToHistory("http://activity.newsapp.example/a1.html");
		// Each button is clicked once, so each of the shadow's goBack, goForward and reload
		// counters must read exactly 1.
		city.findViewById(R.id.city_button_back).performClick();
		city.findViewById(R.id.city_button_forward).performClick();
		city.findViewById(R.id.city_button_refresh).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getGoForwardInvocations());
		assertEquals(1, web.getReloadInvocations());
		city.findViewById(R.id.city_button_share).performClick();
		// Share hands the start URL to the system as an ACTION_VIEW intent.
		Intent opened = shadowOf(city).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://activity.newsapp.example/", opened.getDataString());
	}
}
