/*
 * Turns the platform login result into handler messages for LoginActivity, like the other login
 * listeners. Success copies the icon URL, user id and name from the platform's stored account,
 * maps the gender and then posts 1 so that RegisterTask can run. Cancel posts 0 and removes the
 * platform account; errors post -1 carrying the throwable.
 */
package com.mirito.szrb.ui;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WechatLoginListener implements PlatformActionListener {
    
    final LoginActivity activity;
    
    WechatLoginListener(LoginActivity activity) {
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
        // Gender comes from the "sex" string in the nested "basicInformation" map. "MALE" and
        // "FEMALE", in any letter case, map to 0 and 1; any other value leaves gender unchanged.
        HashMap description = (HashMap) arg2.get("basicInformation");
        String gender = (String)description.get("sex");
        if (gender.equalsIgnoreCase("MALE")) {
            activity.gender = 0;
        } else if (gender.equalsIgnoreCase("FEMALE")) {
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
