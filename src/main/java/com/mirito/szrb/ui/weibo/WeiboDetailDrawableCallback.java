package com.mirito.szrb.ui.weibo;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

/**
 * Puts the loaded reposted thumbnail into the detail page's reposted image view.
 */
class WeiboDetailDrawableCallback implements DrawableCallback {

    final WeiboDetailActivity activity;

    WeiboDetailDrawableCallback(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Drawable result, String imageUrl) {
        // A failed load (null) keeps whatever image is already shown.
        if (result != null) {
            activity.repostImageView.setImageDrawable(result);
        }
    }

}
