/*
 * Handles messages for the weibo detail page. Only what code 2 is acted on, by showing a toast
 * that the repost and comment counts could not be fetched; every other code is ignored.
 */
package com.mirito.szrb.ui.weibo;

import android.os.Handler;
import android.os.Message;

import com.ixnelio.framework.view.Toast2;

/**
 * 微博详情Handler
 */
class WeiboDetailHandler extends Handler {

    final WeiboDetailActivity activity;

    WeiboDetailHandler(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            Toast2.show("转发数、评论数获取失败!");
            break;
        default:
            break;
        }
    }

}
