/*
 * Watches the login WebView for the OAuth callback address. When a URL starting with the callback
 * prefix and containing "code" appears, it takes the code through the activity and starts a
 * LoginTask. Both the page-start path and the link-override path check the activity's loginTask
 * first, so neither starts a second task while one is set. Any other link clicked in the page is
 * handed to an external app.
 */
package com.mirito.szrb.ui.weibo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnelio.framework.log.Logger;

/**
 * 登陆页面的代理响应方法
 */
class LoginWebViewClient extends WebViewClient {

    final WeiboLoginActivity activity;

    LoginWebViewClient(WeiboLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hides the loading indicator each time a page finishes loading.
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        try {
            if (url.startsWith("http://www.oauth-callback.example") && url.contains("code")) {
                String code = activity.getCode(url);
                if (activity.loginTask == null) {
                    activity.loginTask = new LoginTask(activity, code);
                    activity.loginTask.execute();
                }
                // Stops the callback URL from loading in the view once its code has been taken.
                view.stopLoading();
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (url.startsWith("http://www.oauth-callback.example") && url.contains("code")) {
                String code = activity.getCode(url);
                if (activity.loginTask == null) {
                    activity.loginTask = new LoginTask(activity, code);
                    activity.loginTask.execute();
                }
            } else {
                // Any other URL leaves the WebView for whatever app handles ACTION_VIEW. A failure
                // to start it, such as no handler being found, is caught and logged.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
        }
        // Returning true means the WebView itself never loads a link clicked in the page,
        // including the callback.
        return true;
    }

}
