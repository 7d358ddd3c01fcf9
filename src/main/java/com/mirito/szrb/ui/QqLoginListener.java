/*
 * Receives the platform login result and turns it into messages for the activity's handler. On
 * success it copies the icon URL, user id and name from the platform's stored account into the
 * activity and maps the reported gender. It posts 1 only after that, so RegisterTask finds the
 * fields set. Cancel posts 0 and removes the platform account; errors post -1 carrying the
 * throwable.
 */
package com.mirito.szrb.ui;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class QqLoginListener implements PlatformActionListener {
    
    final LoginActivity activity;
    
    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        activity.handler.sendEmptyMessage(0);
        arg0.removeAccount();
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
        activity.headImageUrl = arg0.getDb().getUserIcon();
        activity.openId = arg0.getDb().getUserId();
        activity.nickname = arg0.getDb().getUserName();
        String gender = (String)arg2.get("gender");
        // Only the two gender strings map to 0 or 1, the same codes GenderCheckListener uses; any
        // other value leaves gender unchanged.
        if (gender.equalsIgnoreCase("男")) {
            activity.gender = 0;
        } else if (gender.equalsIgnoreCase("女")) {
            activity.gender = 1;
        }
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable e) {
        e.printStackTrace();
        Message msg = new Message();
        msg.what = -1;
        msg.obj = e;
        activity.handler.sendMessage(msg);
    }
}
