package com.mirito.szrb.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * The cover is sized before it loads and the loader sets the bitmap, so only a failed load acts:
 * it hides the card's picture area.
 */
class CardImageLoadCallback implements ImageLoadingListener {

	final CardAdapter adapter;
	private final CardHolder holder;

	CardImageLoadCallback(CardAdapter adapter, CardHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		holder.imageContainer.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
