/*
 * Resizes an ImageView once its image has loaded, so the picture fills the screen width at its own
 * aspect ratio. The other loading callbacks do nothing, so a failed or cancelled load keeps the
 * view's existing layout.
 */
package com.mirito.szrb.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 异步加载图片时调整显示高度
 */
class AdjustImageHeightListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {
    
    final ItemDetailActivity activity;

    private final ImageView imageView;

    AdjustImageHeightListener(ItemDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // do nothing.
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        int oW = loadedImage.getWidth();
        int oH = loadedImage.getHeight();
        // Scales the height by screenWidth over the bitmap width, multiplying first so integer
        // division loses less. For example, an 800x600 image on a 1080-pixel-wide screen gives 600
        // * 1080 / 800 = 810.
        int nH = oH * activity.screenWidth / oW;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nH);
        imageView.setLayoutParams(lp);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // do nothing.
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // do nothing.
    }

}
