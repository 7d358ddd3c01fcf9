/*
 * Sets a loaded image as the background of the ImageView this callback was created for, so several
 * pictures can load into separate views; a null drawable is ignored.
 */
package com.mirito.szrb.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixnelio.framework.image.DrawableCallback;

class ItemImageCallback implements DrawableCallback {
	
	final ItemDetailActivity activity;
	
	private final ImageView imageView;

	ItemImageCallback(ItemDetailActivity a, ImageView iv) {
		activity = a;
		imageView = iv;
	}

	@Override
	public void onLoaded(Drawable drawable, String imageUrl) {
		if (drawable != null) {
			imageView.setBackgroundDrawable(drawable);
		}
	}
}
