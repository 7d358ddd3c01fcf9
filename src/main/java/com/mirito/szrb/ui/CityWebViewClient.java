/*
 * Shows CityActivity's progressBar when a page starts loading and hides it when the page finishes;
 * CityWebChromeClient moves the same bar's value in between.
 */
package com.mirito.szrb.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CityWebViewClient extends WebViewClient {

	final CityActivity activity;
	
	CityWebViewClient(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// GONE rather than INVISIBLE, so the bar takes no layout space between loads.
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}
	
}
