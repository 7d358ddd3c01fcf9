package com.mirito.szrb.ui.weibo;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

/**
 * Puts the loaded avatar into the detail page's avatar view.
 */
class WeiboDetailDrawableCallback implements DrawableCallback {

    final WeiboDetailActivity activity;

    WeiboDetailDrawableCallback(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Drawable result, String imageUrl) {
        // A failed load (null) keeps whatever avatar is already shown.
        if (result != null) {
            activity.avatarView.setImageDrawable(result);
        }
    }

}
