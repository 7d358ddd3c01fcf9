/*
 * Image loader callback that hides one page's progress bar once loading ends, whether the load
 * completed, failed or was cancelled.
 */
package com.mirito.szrb.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

class ImageLoadListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {

	final ImagePagerAdapter owner;
	
	ImageLoadListener(ImagePagerAdapter owner, ProgressBar pb) {
		this.owner = owner;
		this.progressBar = pb;
	}

	/**
	 * Each page built by ImagePagerAdapter gets its own listener with its own bar, so hiding it
	 * affects only that page.
	 */
	private final ProgressBar progressBar;

	/**
	 * The start of loading leaves the bar as it is.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) { }

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}

}
