/*
 * Runs the second half of OAuth login on the handler's thread. The platform listeners post 0 on
 * cancel, and post 1 on success only after filling the activity's OAuth fields. Both codes hide
 * the loading dialog; 1 then starts RegisterTask, which reads those fields.
 */
package com.mirito.szrb.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 登录处理handler <br>
 * 0: 取消登录
 * 1: 登录成功 
 */
class LoginHandler extends Handler {
    
    final LoginActivity activity;
    
    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            activity.hideLoadingDialog();
            break;
        case 1:
            activity.hideLoadingDialog();
            RegisterTask task = new RegisterTask(activity);
            task.execute();
            break;
        // Any other code, such as the -1 that the listeners post on error, gets no handling here.
        default:
            break;
        }
    }
}
