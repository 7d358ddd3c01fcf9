package com.mirito.szrb.adapter;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

/**
 * Puts a loaded drawable into the holder's thumbnail, if the row still shows that url. A null
 * drawable clears it.
 */
class ImageTextLoadCallback implements DrawableCallback {
	
	final ImageTextAdapter adapter;
	private final ImageTextHolder holder;
	
	ImageTextLoadCallback(ImageTextAdapter adapter, ImageTextHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoaded(Drawable drawable, String url) {
		if (url.equals(holder.thumbnail.getTag()))
			holder.thumbnail.setImageDrawable(drawable);
	}
}
