package com.mirito.szrb.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides the page spinner once loading ends, whether it succeeded, failed or was cancelled.
 */
class ImageLoadListener implements com.a.a.b.a.e {

	final ImagePagerAdapter owner;
	
	ImageLoadListener(ImagePagerAdapter owner, ProgressBar pb) {
		this.owner = owner;
		this.progressBar = pb;
	}

	private final ProgressBar progressBar;

	@Override
	public void a(String imageUri, View view) { }

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void b(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}

}
