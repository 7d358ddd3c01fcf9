/*
 * Receives an image loaded for the weibo body, logs its pixel width and height, and shows it in
 * the detail page's image view. A null result leaves the view unchanged.
 */
package com.mirito.szrb.ui.weibo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;
import com.ixnelio.framework.log.Logger;

/**
 * 展示微博内容中的图片
 */
class WeiboDetailImageCallback implements DrawableCallback {

    final WeiboDetailActivity activity;

    WeiboDetailImageCallback(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Drawable result, String imageUrl) {
        if (result != null) {
            // The cast assumes the loader delivers a BitmapDrawable; any other Drawable type
            // throws ClassCastException here.
            BitmapDrawable bd = (BitmapDrawable) result;
            Bitmap bitmap = bd.getBitmap();
            Logger.debug(activity.tag, "WIDTH: " + bitmap.getWidth() + " HEIGHT: " + bitmap.getHeight());
            activity.imageView.setImageBitmap(bitmap);
        }
    }
}
