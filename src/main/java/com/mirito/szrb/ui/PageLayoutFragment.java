/*
 * Shows one page layout as HTML in a WebView. newInstance places the page URL and name in the
 * fragment arguments. The lifecycle runs onCreate before onCreateView, so onCreate reads those
 * arguments and measures the screen first. onCreateView then builds the WebView and starts
 * LoadPageHtmlTask, which uses this class's patterns to rewrite the HTML and writes the page size
 * and fit mode back here before showing it.
 */
package com.mirito.szrb.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.AuthCredentials;
import com.mirito.szrb.util.DisplayUtils;

import java.util.regex.Pattern;

public class PageLayoutFragment extends Fragment {

    final String tag = this.getClass().getSimpleName();

    /**
     * Used with replaceFirst, so only the first viewport meta tag is removed.
     */
    static String viewportRegex = "(<meta[^>]+name\\s*=\\s*['\"]viewport['\"][^>]+>)";
    /**
     * Each pattern captures the quoted attribute value in group 1. The Area patterns are case
     * sensitive and match only tags written as "<Area".
     */
    static Pattern areaCoordsPattern = Pattern.compile("<Area[^>]+coords\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
    static Pattern imgHeightPattern = Pattern
            .compile("<input[^>]+imgHeight[^>]+value\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
    static Pattern metaWidthPattern = Pattern
            .compile("<meta[^>]+content\\s*=\\s*['\"]\\s*width\\s*=\\s*([^'\"]+)['\"][^>]*>");
    static Pattern imgSrcPattern = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
    static Pattern areaHrefPattern = Pattern.compile("<Area[^>]+href\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");

    private String pageUrl;
    private String pageName = "版面";

    WebView webView;
    private ProgressBar progressBar;

    /**
     * Set from the display metrics in onCreate; the 1.0 default only holds until then.
     */
    float density = 1.0F;
    int screenWidth;
    /**
     * htmlWidth, htmlHeight and fitByHeight are written by LoadPageHtmlTask in the background and
     * read in its onPostExecute.
     */
    int htmlWidth;
    int htmlHeight;
    /**
     * Stays 0 when the screen width reads 0. In that case every page with a positive size is
     * fitted by height.
     */
    float screenRatio;
    int availableHeight;
    boolean fitByHeight = false;

    /**
     * The URL comes from the session token and the name from the access token; the keys must match
     * those read in onCreate.
     */
    public static Fragment newInstance(AuthCredentials authCredentials) {
        PageLayoutFragment fragment = new PageLayoutFragment();
        Bundle extra = new Bundle();
        extra.putString("pagelayout_url", authCredentials.getPageHtml());
        extra.putString("pagelayout_name", authCredentials.getCPageName());
        fragment.setArguments(extra);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pagelayout_fragment, null);

        webView = (WebView) view.findViewById(R.id.webview);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();// 允许接收焦点

        // pageUrl is set earlier in onCreate, so it is ready before the view is built here.
        LoadPageHtmlTask loader = new LoadPageHtmlTask(this, pageUrl);
        loader.execute();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageUrl = getArguments().getString("pagelayout_url");
        pageName = getArguments().getString("pagelayout_name");// 版面名称

        screenWidth = MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        // The height left for the page is the display height minus 44 dp, minus the top of the
        // visible window frame, which is taken as the status bar height. For example, 1920 pixels
        // with 44 dp as 132 pixels and a top of 72 leave 1716.
        availableHeight = MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels
                - DisplayUtils.dipToPx(getActivity(), 44.0F);
        Rect rectangle = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        availableHeight -= statusBarHeight;

        if (screenWidth != 0) {
            // The ratio of available height to width, which LoadPageHtmlTask compares against each
            // page's height-to-width ratio.
            screenRatio = availableHeight / (float) screenWidth;
        }

        density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }    

}
