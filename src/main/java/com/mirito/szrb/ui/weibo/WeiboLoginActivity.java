/*
 * Runs the login page in a JavaScript-enabled WebView. The start URL comes from the URL extra, and
 * LoginWebViewClient handles page events. The static parseUrl and getCode helpers pull the
 * authorization code out of a redirect URL. The loading cover is shown from the start, and the
 * Back key, once web history is used up, clears the session and closes.
 */
package com.mirito.szrb.ui.weibo;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.ui.BaseTitleActivity;
import com.mirito.szrb.util.NetworkUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class WeiboLoginActivity extends BaseTitleActivity {

  final String TAG = getClass().getSimpleName();
  final String tag = TAG;

  RelativeLayout contentLayout;

  private WebView webView = null;

  int errorCode = -1;

  private int mode = 1;

  boolean getUserInfo = true;

  /** The page-loading cover, hidden once the login page has loaded. */
  View loadingView;

  /** The Weibo user, filled by UserInfoTask and returned as result extras. */
  String headImageUrl;
  String userId;
  String userName;
  String description;
  int gender;

  /**
   * Splits a query or fragment string such as a=1&b=x%20y into URL-decoded pairs, giving a=1 and
   * b=x y. A null string yields an empty Bundle, and each pair is expected in key=value form.
   */
  public static Bundle parseParams(String params) {
    Bundle parameters = new Bundle();
    if (params != null) {
      String array[] = params.split("&");
      for (String parameter : array) {
        String v[] = parameter.split("=");
        parameters.putString(URLDecoder.decode(v[0]), URLDecoder.decode(v[1]));
      }
      return parameters;
    } else {
      return parameters;
    }
  }

  public static Bundle parseUrl(String url) {
    // java.net.URL rejects the custom weiboconnect scheme, so it is swapped for http before
    // parsing; every occurrence in the string is replaced, not just the scheme.
    url = url.replace("weiboconnect", "http");
    try {
      URL u = new URL(url);
      Bundle parameters = parseParams(u.getQuery());
      parameters.putAll(parseParams(u.getRef()));
      return parameters;
    } catch (MalformedURLException ex) {
      // an unparsable url yields an empty bundle
    }
    return new Bundle();
  }

  final String getCode(String returnUrl) {
    Bundle bundle = parseUrl(returnUrl);
    // Returns null when the redirect carries no code parameter or the URL cannot be parsed.
    return bundle.getString("code");
  }

  LoginTask loginTask;

  String appKey;

  String appSecret;

  String scope;

  String redirectUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_main);
    setTitle(R.string.login);
    backButton.setOnClickListener(new LoginCloseClickListener(this));
    contentLayout = (RelativeLayout) findViewById(R.id.webview_layout);
    loadingView = getLoadingLayout();
    setLoadingVisible(true);
    webView = (WebView) findViewById(R.id.web_view);
    webView.getSettings().setJavaScriptEnabled(true);
    Bundle bundle = getIntent().getExtras();
    String returnUrl = bundle.getString("URL");
    getUserInfo = bundle.getBoolean("getuserinfo", true);
    webView.loadUrl(returnUrl);
    webView.setWebViewClient(new LoginWebViewClient(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = true;
    // The Back key steps back through web history first. With no history left it cancels
    // the login and closes.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack()) {
        Logger.debug(TAG, "-----------canGoBack----------");
        webView.goBack();
      } else {
        NetworkUtil.clearSession(this);
        finish();
      }
    } else {
      ret = super.onKeyDown(keyCode, event);
    }

    return ret;
  }

}
