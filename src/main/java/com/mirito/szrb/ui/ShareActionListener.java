/*
 * Forwards the share platform's authorization callbacks to MoreActivity's handler as messages,
 * with what set to 0 for cancel, 1 for success and -1 for error. AuthResultHandler then turns each
 * message into UI updates on the handler's thread.
 */
package com.mirito.szrb.ui;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final MoreActivity activity;

    ShareActionListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // 取消授权
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // 授权成功
        Message msg = new Message();
        msg.what = 1;
        // The result map, or the throwable on error, travels in obj, although the handler reads
        // only what.
        msg.obj = res;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // 授权出错
        t.printStackTrace();
        Message msg = new Message();
        msg.what = -1;
        msg.obj = t;
        activity.handler.sendMessage(msg);
    }
}
