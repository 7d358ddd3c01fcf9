/*
 * Receives the avatar image that LoadUserInfoTask2 requested and sets it as the head image's
 * background; a null drawable leaves the current background unchanged.
 */
package com.mirito.szrb.ui;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

class BackgroundImageCallback2 implements DrawableCallback {
	
	final LoadUserInfoTask2 owner;

    BackgroundImageCallback2(LoadUserInfoTask2 t) {
        owner = t;
    }
    
	@Override
	public void onLoaded(Drawable drawable, String imageUrl) {
		if (drawable != null)
			owner.activity.headImage.setBackgroundDrawable(drawable);
	}
}
