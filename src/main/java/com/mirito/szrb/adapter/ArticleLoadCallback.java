package com.mirito.szrb.adapter;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

/**
 * Sets the article thumbnail once a drawable arrives, if the row still shows that url. A null
 * result leaves the current image in place.
 */
class ArticleLoadCallback implements DrawableCallback {
	final ArticleAdapter adapter;
	private final ArticleHolder holder;
	
	ArticleLoadCallback(ArticleAdapter adapter, ArticleHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onLoaded(Drawable drawable, String url) {
		if (drawable!=null && url.equals(holder.imageView.getTag()))
			holder.imageView.setImageDrawable(drawable);
	}
}
