/*
 * Copies the WebView's loading progress into CityActivity's progressBar on every callback, so that
 * field must be set before any page loads.
 */
package com.mirito.szrb.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CityWebChromeClient extends WebChromeClient {


	final CityActivity activity;
	
	CityWebChromeClient(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
	}
	
}
