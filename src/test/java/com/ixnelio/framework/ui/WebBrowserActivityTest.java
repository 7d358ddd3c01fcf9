/*
 * Drives WebBrowserActivity through Robolectric's WebView shadow. A link followed from the page
 * loads inside the same WebView. Once a page finishes, the back and forward buttons are enabled
 * from the history. The back, forward, refresh and close buttons call the matching WebView method
 * or finish the activity.
 */
package com.ixnelio.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixnelio.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

	@Test
	public void pageLinksStayInTheBrowserAndButtonsAct() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
				.putExtra("url", "http://about.app.example/about1.html");
		WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webbrowser_webview);
		ShadowWebView web = shadowOf(webView);
		// A fresh WebView has no history, so back starts disabled.
		assertFalse(activity.backButton.isEnabled());

		// 页内链接留在浏览器中；加载完成后可以后退
		web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://about.app.example/about2.html");
		assertEquals("http://about.app.example/about2.html", web.getLastLoadedUrl());
		// The shadow does not record history on its own; two entries are pushed so the current
		// page has one behind it and none ahead, which the button states after onPageFinished
		// reflect.
		web.pushEntryToHistory("http://about.app.example/about1.html");
		web.pushEntryToHistory("http://about.app.example/about2.html");
		web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
		assertTrue(activity.backButton.isEnabled());
		assertFalse(activity.forwardButton.isEnabled());

		activity.findViewById(R.id.webbrowser_back).performClick();
		activity.findViewById(R.id.webbrowser_forward).performClick();
		activity.findViewById(R.id.webbrowser_refresh).performClick();
		// Each click reaches the WebView once; the shadow only counts the calls and does not move
		// through the history.
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, web.getGoForwardInvocations());
		assertEquals(1, web.getReloadInvocations());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.webbrowser_close).performClick();
		assertTrue(activity.isFinishing());
	}
}
