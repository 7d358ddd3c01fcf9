/*
 * Opens ImageViewer for the picture of the weibo the detail activity shows. It reads status.h() at
 * click time, so it follows any later change to the activity's status.
 */
package com.mirito.szrb.ui.weibo;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mirito.szrb.R;
import com.mirito.szrb.model2.DataModel;

/**
 * 调用图片查看器
 */
class ViewImageClickListener implements OnClickListener {

    final WeiboDetailActivity activity;

    ViewImageClickListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageViewer.class);
        intent.putExtra("data_model", new DataModel(activity.getString(R.string.app_name), activity.status.h()));
        activity.startActivity(intent);
    }
}
