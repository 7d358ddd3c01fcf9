/*
 * Opens ImageViewer for one picture in a weibo when its view is clicked. It passes the app name
 * and the image's h() value in a DataModel under the "data_model" extra.
 */
package com.mirito.szrb.ui.weibo;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.b.a.a.b;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.DataModel;

/**
 * 点击微博中的图片, 查看图片详情
 */
class ImageViewClickListener implements OnClickListener {

    final WeiboDetailActivity activity;

    /**
     * Fixed at construction, so each image view needs its own listener instance.
     */
    private final b image;

    ImageViewClickListener(WeiboDetailActivity activity, b image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageViewer.class);
        intent.putExtra("data_model", new DataModel(activity.getString(R.string.app_name), image.h()));
        activity.startActivity(intent);
    }

}
