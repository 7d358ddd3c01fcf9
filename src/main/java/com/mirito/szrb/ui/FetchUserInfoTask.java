/*
 * Fetches the profile for a user id while the activity's loading dialog is shown, then decides how
 * login ends. A profile with a non-empty user name saves the id under "user_id" and closes the
 * login screen with RESULT_OK. A profile without a name opens LoginEditPersonalActivity for a
 * result, with the id as "sruserid". A null profile, including one caused by a caught service
 * exception, only shows a failure toast. LoginTask starts this task with the id from a successful
 * login response.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.UserInfo;
import com.mirito.szrb.service.SocialService;

class FetchUserInfoTask extends AsyncTask<Void, Void, UserInfo> {
    
    final LoginActivity activity;
    
    String userId;
    
    public FetchUserInfoTask(LoginActivity activity, String user) {
        this.activity = activity;
        userId = user;
    }
    
    protected UserInfo loadUserInfo(Void... params) {
        UserInfo userInfo = null;
        try {
            userInfo = SocialService.getUserInfo(userId);
        } catch (Exception e) {
            Logger.error(LoginActivity.TAG, e.toString());
        }
        return userInfo;
    }
    
    protected void showUserInfo(UserInfo uInfo) {
        super.onPostExecute(uInfo);
        // The dialog is hidden before any branch is chosen, so it closes on every outcome that
        // reaches here.
        activity.hideLoadingDialog();
        if (uInfo != null) {
            String name = uInfo.getUserName();
            if (StringUtils.isNotEmpty(name)) {
                // This is the same "user_id" key that RegisterTask writes after an OAuth login.
                PrefsHelper.putString(activity, "user_id", userId);
                Toast2.show(activity.getString(R.string.login_succ));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Intent it = new Intent(activity, LoginEditPersonalActivity.class);
                it.putExtra("sruserid", userId);
                activity.startActivityForResult(it, 0);
            }
        } else {
            Toast2.show("获取用户信息失败");
        }
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        return loadUserInfo(params);
    }
    
    @Override
    protected void onPostExecute(UserInfo user) {
        showUserInfo(user);
    }
    
    @Override
    protected void onPreExecute() {
        activity.showLoadingDialog();
        super.onPreExecute();
    }
}
