/*
 * Handler that turns the Bitmap carried in a message into a Drawable and passes it to the callback
 * together with the originally requested URL.
 */
package com.ixnelio.framework.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixnelio.framework.util.BitmapUtils;

class CallbackHandler extends Handler {

	private final DrawableCallback callback;
	private final String url;

	CallbackHandler(DrawableCallback callback, String url) {
		
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		if (callback != null) {
			Bitmap bmp = (Bitmap) msg.obj;
			callback.onLoaded(BitmapUtils.bitmapToDrawable(bmp), url);
		}
	}
}
