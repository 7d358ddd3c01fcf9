/*
 * Exchanges an authorization code for an access token off the UI thread, then acts on the result
 * on the UI thread. onPreExecute shows the activity's progress, doInBackground delegates to
 * requestToken, and onPostExecute delegates to handleLoginResult, which hides the progress last on
 * every path.
 */
package com.mirito.szrb.ui.weibo;

import android.os.AsyncTask;

import com.b.a.b;
import com.b.a.j;
import com.b.a.k;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.util.NetworkUtil;

/**
 * 该类作用：对登陆操作的封装
 */
class LoginTask extends AsyncTask<Void, Void, b> {

    final WeiboLoginActivity activity;

    String authCode = null;

    public LoginTask(WeiboLoginActivity activity, String authCode) {
        this.activity = activity;
        this.authCode = authCode;
    }

    protected b requestToken(Void... params) {
        b accessToken = null;
        try {
            accessToken = j.a().a(activity, authCode);
        } catch (k e) {
            e.printStackTrace();
        }
        return accessToken;
    }

    protected void handleLoginResult(b result) {
        super.onPostExecute(result);

        if (result != null) {
            NetworkUtil.saveSession(result, activity);
            // If the activity wants user info, it stays open while UserInfoTask runs with the
            // token's c() value. Otherwise the saved session is enough and the page closes.
            if (activity.getUserInfo) {
                new UserInfoTask(activity, result.c()).execute();
            } else {
                activity.finish();
            }
        } else {
            Toast2.show("授权失败");
            activity.finish();
        }
        activity.hideProgress();
    }

    @Override
    protected b doInBackground(Void... params) {
        return requestToken(params);
    }

    @Override
    protected void onPostExecute(b result) {
        handleLoginResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }

}
