/*
 * Connects the viewer's WebView page events to its UI. A finished page hides the progress
 * indicator, and a load error replaces the page with the bundled error.html asset.
 */
package com.mirito.szrb.ui.weibo;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImageViewerWebClient extends WebViewClient {
	
	final ImageViewer viewer;

	ImageViewerWebClient(ImageViewer viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		viewer.hideProgress();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		viewer.webView.loadUrl("file:///android_asset/error.html");
	}

}
