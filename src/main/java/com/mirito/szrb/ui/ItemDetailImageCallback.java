/*
 * Sets the loaded cover picture as the background of the detail screen's coverImage; a null
 * drawable leaves the current background in place.
 */
package com.mirito.szrb.ui;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

class ItemDetailImageCallback implements DrawableCallback {

	final ItemDetailActivity activity;
	
	ItemDetailImageCallback(ItemDetailActivity a) {
		activity =a;
	}
	
	@Override
	public void onLoaded(Drawable drawable, String imageUrl) {
		if (drawable != null) {
			activity.coverImage.setBackgroundDrawable(drawable);
		}
	}
}
