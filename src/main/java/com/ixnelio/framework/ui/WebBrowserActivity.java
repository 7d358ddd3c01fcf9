/*
 * Shows a web page in an in-app browser with back, forward, refresh and a close-or-share button.
 * onCreate sets the layout, reads the target URL and BrowserMode from the launching Intent, builds
 * the views, and then loads the URL. As pages load, BrowserViewClient and BrowserChromeClient
 * update the package-private progressBar and navigation buttons. The mode chosen at launch decides
 * both the icon of the last button and what tapping it does, and the lifecycle callbacks pass
 * pause, resume and destroy on to the WebView.
 */
package com.ixnelio.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.ixnelio.framework.R;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;

import java.io.Serializable;

public class WebBrowserActivity extends Activity
{
    public static final String TAG = WebBrowserActivity.class.getSimpleName();
    
    /**
     * Package-private so the WebView clients can show it, hide it and move it forward.
     */
    ProgressBar progressBar;
    
    /**
     * Package-private, because BrowserViewClient enables it whenever the WebView has history to go
     * back to.
     */
    ImageButton backButton;
    
    ImageButton forwardButton;
    
    private ImageButton refreshButton;
    
    private ImageButton closeButton;
    
    private WebView webView;
    
    /**
     * Stays MODE_CLOSE when the Intent carries no mode extra.
     */
    private BrowserMode mode = BrowserMode.MODE_CLOSE;
    
    private String url = null;
    
    /**
     * Created at construction with this activity; it touches views only in page callbacks, and
     * those come after initViews.
     */
    private WebViewClient viewClient = new BrowserViewClient(this);
    
    private void readIntentExtras()
    {
        try
        {
            url = getIntent().getStringExtra("url");
            // The "url" extra takes priority, with the Intent's data URI as fallback. If both are
            // missing, url stays null and nothing is loaded.
            if (StringUtils.isEmpty(url))
            {
                url = getIntent().getDataString();
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
        
        try
        {
            // A value that is not a BrowserMode makes the cast throw, which is logged while mode
            // keeps its default.
            Serializable value = getIntent().getSerializableExtra("mode");
            if (value != null)
            {
                mode = (BrowserMode) value;
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }
    
    private void initViews()
    {
        progressBar = (ProgressBar) findViewById(R.id.webbrowser_proress);
        webView = (WebView) findViewById(R.id.webbrowser_webview);
        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        
        WebSettings settings = webView.getSettings();
        // JavaScript is on for each page this activity loads.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        
        backButton = (ImageButton) findViewById(R.id.webbrowser_back);
        // Both history buttons start disabled, and only BrowserViewClient enables them after a
        // page finishes.
        backButton.setEnabled(false);
        forwardButton = (ImageButton) findViewById(R.id.webbrowser_forward);
        forwardButton.setEnabled(false);
        refreshButton = (ImageButton) findViewById(R.id.webbrowser_refresh);
        closeButton = (ImageButton) findViewById(R.id.webbrowser_close);
        
        if (mode == BrowserMode.MODE_SHARE)
        {
            closeButton.setImageResource(R.drawable.lib_web_btn_share_bg);
        }
        else
        {
            closeButton.setImageResource(R.drawable.lib_web_btn_quit_bg);
        }
    }
    
    public void onBackPressed()
    {
        // 点击返回按钮的时候判断有没有上一页
        if (webView.canGoBack())
        {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    /**
     * Handles all four toolbar buttons by view id. Back and forward call the WebView directly and
     * rely on BrowserViewClient to disable them when there is no history.
     */
    public void onButtonClick(View v)
    {
        int id = v.getId();
        if (id == R.id.webbrowser_back)
        {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        }
        else if (id == R.id.webbrowser_forward)
        {
            webView.goForward();
        }
        else if (id == R.id.webbrowser_refresh)
        {
            webView.reload();
        }
        else if (id == R.id.webbrowser_close)
        {
            // In share mode the button does not close the screen. It passes the current page URL
            // to an outside app through ACTION_VIEW, and a failure such as no matching app is
            // logged.
            if (mode == BrowserMode.MODE_SHARE)
            {
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
                }
                catch (Exception e)
                {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }
            else
            {
                finish();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is set first because initViews looks up views in it.
        setContentView(R.layout.lib_web_browser_activity);
        
        readIntentExtras();
        // Runs after readIntentExtras because the close button's icon depends on mode, and before
        // loadUrl because the clients write to the views it looks up.
        initViews();
        
        Logger.debug(TAG, "URL: " + url);
        if (url != null)
        {
            // 加载需要显示的网页
            webView.loadUrl(url);
        }
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            if (webView != null)
            {
                // The WebView is destroyed after the activity's own teardown, and any error is
                // logged instead of thrown.
                webView.destroy();
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        try
        {
            if (webView != null)
            {
                // Pauses the WebView while the activity is not in the foreground, and onResume
                // below starts it again.
                webView.onPause();
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            if (webView != null)
            {
                webView.onResume();
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }
}
