package com.mirito.szrb.ui.weibo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;
import com.mirito.szrb.util.BitmapUtil;

/**
 * Shows a loaded thumbnail, adjusted by BitmapUtil.scaleForDensity, in a status row's pictureView.
 */
class AvatarLoadCallback implements DrawableCallback {

	private final StatusViewHolder holder;
	final StatusAdapter adapter;
	
	AvatarLoadCallback(StatusAdapter adapter, StatusViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoaded(final Drawable drawable, final String url) {
		// A failed load (null) leaves the view empty, as getView already cleared it; a load for a
		// url the row no longer shows is dropped.
		if (drawable == null || !url.equals(holder.pictureView.getTag())) return;
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap sourceBM = bd.getBitmap();
		
		Bitmap output = BitmapUtil.scaleForDensity(adapter.context, sourceBM);
		holder.pictureView.setImageBitmap(output);
	}

}
