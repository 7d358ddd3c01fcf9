package com.mirito.szrb.adapter;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

/**
 * Replaces the card's default icon once the drawable loads, if the card still shows that url. A
 * null result keeps the default.
 */
class CardLoadCallback implements DrawableCallback {
	
	final CardAdapter adapter;
	private final CardHolder holder;
	
	CardLoadCallback(CardAdapter adapter, CardHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onLoaded(Drawable drawable, String url) {
		if (drawable!=null && url.equals(holder.iconView.getTag()))
			holder.iconView.setImageDrawable(drawable);
	}
}
