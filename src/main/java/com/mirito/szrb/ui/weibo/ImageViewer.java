/*
 * Shows the page whose URL and title come from the DataModel in the data_model extra, in a
 * zoomable WebView inside the base title frame. onCreate must set the content view before
 * initWebView, because initWebView looks up the WebView and layout in it.
 */
package com.mirito.szrb.ui.weibo;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.DataModel;
import com.mirito.szrb.ui.BaseTitleActivity;

public class ImageViewer extends BaseTitleActivity {

	public static final String TAG = ImageViewer.class.getSimpleName();

	WebView webView;

	RelativeLayout contentLayout;

	private void initWebView() {
		webView = (WebView) findViewById(R.id.web_view);
		WebSettings webSet = webView.getSettings();
		webSet.setBuiltInZoomControls(true);
		webSet.setSupportZoom(true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Default zoom follows screen density: low density gets CLOSE, medium MEDIUM, high FAR,
		// and any other density falls back to MEDIUM.
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			webSet.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			break;
		default:
			webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			break;
		}
		contentLayout = (RelativeLayout) findViewById(R.id.webview_layout);
		DataModel model = (DataModel) getIntent().getSerializableExtra(
				"data_model");
		// Without the extra, no page loads and no client is set, leaving an empty view under the
		// default title.
		if (model != null) {
			webView.setWebViewClient(new ImageViewerWebClient(this));
			MyApplication.getInstance();
			webView.loadUrl(model.getUrl());
			setTitleText(model.getTitle());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer);
		initWebView();
	}
}
