/*
 * Sets the owning task's avatar view background to the drawable the image loader delivers; the URL
 * argument is not used.
 */
package com.mirito.szrb.ui;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

class BackgroundImageCallback implements DrawableCallback {
    final LoadUserInfoTask owner;

    BackgroundImageCallback(LoadUserInfoTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(Drawable drawable, String url) {
        owner.activity.avatarView.setBackgroundDrawable(drawable);
    }
}
