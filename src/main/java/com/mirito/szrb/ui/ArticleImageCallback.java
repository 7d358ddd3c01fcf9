/*
 * Image-loader callback for an article picture. When loading finishes it hides the progress bar,
 * then either scales the loaded bitmap for display and shows it with the given animation, or falls
 * back to the bg_gallery placeholder.
 */
package com.mirito.szrb.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixnelio.framework.image.DrawableCallback;
import com.ixnelio.framework.util.BitmapUtils;
import com.mirito.szrb.R;

class ArticleImageCallback implements DrawableCallback {
	
	final ArticleActivity activity;
	
	private final ProgressBar progressBar;
	private final ImageView imageView;
	private final Animation animation;

	ArticleImageCallback(ArticleActivity a, ProgressBar pb, ImageView iv, Animation anim) {
		activity = a;
		progressBar = pb;
		imageView = iv;
		animation = anim;
	}

	@Override
	public void onLoaded(Drawable drawable, String imageUrl) {
		progressBar.setVisibility(View.GONE);
		if (imageView != null && drawable != null) {
			progressBar.setVisibility(View.GONE);
			// The cast assumes the loader delivers a BitmapDrawable; any other Drawable type
			// throws ClassCastException here.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			imageView.setAnimation(animation);
			bitmap = BitmapUtils.scaleForDisplay(activity, bitmap);
			imageView.setImageBitmap(bitmap);
		} else {
			// Reached when no drawable arrived, so the placeholder replaces whatever image the
			// view held before.
			imageView.setImageResource(R.drawable.bg_gallery);
		}
	}
}
