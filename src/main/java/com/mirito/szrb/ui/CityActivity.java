/*
 * Shows a web page from a fixed home URL in a WebView with JavaScript enabled, whose client
 * callbacks come from CityWebViewClient and CityWebChromeClient. onCreate must call initWebView
 * before loading, since that is where webView is looked up. The back key walks the page history,
 * and onButtonClick picks its action by the clicked view's id.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mirito.szrb.R;

public class CityActivity extends Activity {
	private WebView webView;
	ProgressBar progressBar;
	private String homeUrl = "http://activity.newsapp.example/";
	
	/**
	 * Both clients are created with this activity at construction, before the views exist;
	 * initWebView attaches them.
	 */
	WebViewClient webClient = new CityWebViewClient(this);
	WebChromeClient chromeClient  = new CityWebChromeClient(this);
	
	private void initWebView() {
		progressBar = (ProgressBar) findViewById(R.id.web_progress);
		webView = (WebView) findViewById(R.id.city_webView1);
		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
	}
	
	@Override
	public void onBackPressed() {
		// Back steps through the page history and only leaves the activity when there is none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	public void onButtonClick(View v) {
		int id = v.getId();
		if (id == R.id.city_button_back) {
			webView.goBack();
		} else if (id == R.id.city_button_forward) {
			webView.goForward();
		} else if (id == R.id.city_button_refresh) {
			webView.reload();
		} else if (id == R.id.city_button_share) {
			// The share button opens homeUrl, not the current page, in whichever app handles
			// ACTION_VIEW for it.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(homeUrl));
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_layout);
		initWebView();
		if (homeUrl != null) {
			webView.loadUrl(homeUrl);
		}
	}
	
	private final ActivityIntPair[] buttonOptions = new ActivityIntPair[] {
			new ActivityIntPair(this, R.string.share_weixin, R.drawable.wechat_small2),
			new ActivityIntPair(this, R.string.share_weixinpyq, R.drawable.wechat_small_moment1),
			new ActivityIntPair(this, R.string.share_weibo, R.drawable.sina_small),
			new ActivityIntPair(this, R.string.share_qzone, R.drawable.icon_qqzone_small),
			new ActivityIntPair(this, R.string.share_more, R.drawable.more_btn)};
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
