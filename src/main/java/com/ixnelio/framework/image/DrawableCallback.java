/*
 * Callback that receives a loaded image as a Drawable, which can be null, together with the
 * requested URL.
 */
package com.ixnelio.framework.image;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	void onLoaded(Drawable drawable, String url);
}
