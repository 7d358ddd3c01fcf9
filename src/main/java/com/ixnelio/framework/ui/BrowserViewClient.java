/*
 * Drives the toolbar of WebBrowserActivity from WebView page events. It shows the progress bar
 * when a page starts, hides it and syncs the back and forward buttons when the page finishes, and
 * keeps link clicks inside the same WebView. It writes directly to the activity's package-private
 * fields.
 */
package com.ixnelio.framework.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserViewClient extends WebViewClient
{
    final WebBrowserActivity activity;
    
    BrowserViewClient(WebBrowserActivity activity)
    {
        this.activity = activity;
    }
    
    public void onPageFinished(WebView view, String url)
    {
        activity.progressBar.setVisibility(View.GONE);
        
        // Button state follows the WebView's own history after each load. For example, after the
        // first page the back button stays disabled.
        if (view.canGoBack())
        {
            activity.backButton.setEnabled(true);
        }
        else
        {
            activity.backButton.setEnabled(false);
        }
        
        if (view.canGoForward())
        {
            activity.forwardButton.setEnabled(true);
        }
        else
        {
            activity.forwardButton.setEnabled(false);
        }
    }
    
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        activity.progressBar.setVisibility(View.VISIBLE);
        
        // A URL containing play.google.com is handed to another app through ACTION_VIEW, and the
        // in-app load is stopped.
        if (url.contains("play.google.com"))
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            view.stopLoading();
        }
    }
    
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        
        // Loading the URL in this view and returning true keeps navigation inside the activity
        // instead of leaving it to the system.
        view.loadUrl(url);
        return true;
    }
    
}
