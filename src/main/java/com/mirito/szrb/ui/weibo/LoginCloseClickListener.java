/*
 * On click, clears the stored login session through NetworkUtil and then finishes the login
 * activity, so closing the page leaves no session behind.
 */
package com.mirito.szrb.ui.weibo;

import android.view.View;
import android.view.View.OnClickListener;

import com.mirito.szrb.util.NetworkUtil;

/**
 * 清除登录信息并关闭登录页面
 */
class LoginCloseClickListener implements OnClickListener {

    final WeiboLoginActivity activity;

    LoginCloseClickListener(WeiboLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NetworkUtil.clearSession(activity);
        activity.finish();
    }
}
