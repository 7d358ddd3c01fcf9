/*
 * Passes WebView load progress to the progress bar of the owning WebBrowserActivity.
 */
package com.ixnelio.framework.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient
{
    final WebBrowserActivity activity;
    
    BrowserChromeClient(WebBrowserActivity activity)
    {
        this.activity = activity;
    }
    
    /** 显示网页加载进度 */
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        // Reads progressBar straight from the activity's package-private field, which initViews
        // must have set before any page loads. newProgress runs from 0 to 100.
        activity.progressBar.setProgress(newProgress);
    }
}
