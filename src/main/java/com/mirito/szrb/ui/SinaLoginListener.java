/*
 * Turns the platform login result into handler messages for LoginActivity, the same way the other
 * login listeners do. Success fills the activity's icon URL, user id, nickname and gender and then
 * posts 1. Cancel posts 0 and removes the platform account, and an error posts -1 with the
 * throwable.
 */
package com.mirito.szrb.ui;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ixnelio.framework.util.StringUtils;

import java.util.HashMap;

class SinaLoginListener implements PlatformActionListener {
    
    final LoginActivity activity;
    
    SinaLoginListener(LoginActivity activity) {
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
        if (StringUtils.isNotEmpty(activity.headImageUrl)) {
            // A non-empty icon URL gets "/100" appended; for example, a URL ending in /u/1 becomes
            // one ending in /u/1/100. An empty URL is left as is.
            activity.headImageUrl = activity.headImageUrl + "/100";
        }
        activity.openId = arg0.getDb().getUserId();
        activity.nickname = arg0.getDb().getUserName();
        
        // Here "sex" is an integer, and it maps the other way round to the stored codes: 1 becomes
        // gender 0 and 0 becomes gender 1. Other values leave gender unchanged.
        int gender = (Integer) arg2.get("sex");
        if (gender == 1) {
            activity.gender = 0;
        } else if (gender == 0) {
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
