/*
 * Downloads a page-layout HTML document, rewrites it to fit the screen and shows it in the
 * fragment's WebView. doInBackground fetches the page through its CacheUtils-encoded URL and
 * reroutes the image URL and the area links. It then reads the page's width and height, picks a
 * scale, rescales every image-map area's coords, drops the first viewport meta tag, and stores the
 * size and fit mode in the fragment. onPostExecute reads those fragment fields on the main thread
 * to size the WebView before loading the HTML.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.http.HttpUtil;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.util.CacheUtils;

import java.util.regex.Matcher;

class LoadPageHtmlTask extends AsyncTask<Void, Void, String> {
    final PageLayoutFragment fragment;
    private String url;

    public LoadPageHtmlTask(PageLayoutFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        String newHtmlData = null;
        try {
            // The page is requested through the encoded form of the URL, not the raw one.
            String urlCached = CacheUtils.encodeToPort18013(url);
            String htmlData = HttpUtil.getString(urlCached);
            if (htmlData != null) {
                String imgUrl = "";
                Matcher imgSrcMatcher = PageLayoutFragment.imgSrcPattern.matcher(htmlData);
                // Only the last img src survives this loop. Every occurrence of that string in the
                // document is then replaced by its encoded form.
                while (imgSrcMatcher.find()) {
                    imgUrl = imgSrcMatcher.group(1);
                }
                // With no img there is nothing to rewrite.
                newHtmlData = imgUrl.length() == 0 ? htmlData : htmlData.replace(imgUrl, CacheUtils.encodeToPort18013(imgUrl));
                Matcher imgAreaMatcher = PageLayoutFragment.areaHrefPattern.matcher(newHtmlData);
                String areaUrl = null;
                StringBuilder rewritten = new StringBuilder();
                int end = 0;
                // Text between matches is copied unchanged and only the captured href is
                // rewritten, so the rest of the markup is kept as it was. end marks where the last
                // captured value stopped, and the tail after it is appended once the loop ends.
                while (imgAreaMatcher.find()) {
                    areaUrl = imgAreaMatcher.group(1);
                    // Each area's own link is prefixed with the nbrb scheme.
                    rewritten.append(newHtmlData, end, imgAreaMatcher.start(1)).append("nbrb://newsapp.example/" + areaUrl);
                    end = imgAreaMatcher.end(1);
                }
                newHtmlData = rewritten.append(newHtmlData.substring(end)).toString();

                Matcher metaWMatcher = PageLayoutFragment.metaWidthPattern.matcher(newHtmlData);
                // 111 is kept when no width meta tag matches; with several matches, the last one
                // wins. A captured value that is not a plain integer throws and ends the
                // processing.
                int metaWidth = 111;
                while (metaWMatcher.find()) {
                    metaWidth = Integer.parseInt(metaWMatcher.group(1));
                }

                Matcher inputHMatcher = PageLayoutFragment.imgHeightPattern.matcher(newHtmlData);
                // In the same way, 878 is kept when no imgHeight input matches, and the last match
                // wins.
                int inputHeight = 878;
                while (inputHMatcher.find()) {
                    inputHeight = Integer.parseInt(inputHMatcher.group(1));
                }

                float ratio;

                // Compares the page's height-to-width ratio with the screen's. Example: width 600
                // and height 900 give 1.5, which is below a screenRatio of 1.6, so the page is
                // fitted by width. On a 900-pixel-wide screen with density 3.0, ratio = 900 / 600
                // / 3.0 = 0.5. A taller page is fitted to availableHeight instead. Dividing by
                // density turns the pixel scale into a scale per density-independent pixel.
                if (inputHeight / (float) metaWidth > fragment.screenRatio) {
                    ratio = fragment.availableHeight / (float) inputHeight / fragment.density;
                    fragment.fitByHeight = true;
                } else {
                    ratio = fragment.screenWidth / (float) metaWidth / fragment.density;
                    fragment.fitByHeight = false;
                }
                // onPostExecute reads these fields back, so they must be set before the task
                // returns.
                fragment.htmlWidth = metaWidth;
                fragment.htmlHeight = inputHeight;
                // find coords
                String coords = null;
                Matcher matcher = PageLayoutFragment.areaCoordsPattern.matcher(newHtmlData);
                rewritten.setLength(0);
                end = 0;
                // Each coords value is split on commas, and each number is scaled, truncated
                // toward zero and rejoined. With ratio 0.5, "100,205,300" becomes "50,102,150". A
                // number containing spaces or a decimal point throws here.
                while (matcher.find()) {
                    coords = matcher.group(1);
                    String[] coord = coords.split(",");
                    String newCoords = "";
                    for (int i = 0; i < coord.length; i++) {
                        coord[i] = String.valueOf((int) (Integer.parseInt(coord[i]) * ratio));
                        if (i != coord.length - 1) {
                            newCoords += coord[i] + ",";
                        } else {
                            newCoords += coord[i];
                        }
                    }
                    // Each area's own coords are replaced.
                    rewritten.append(newHtmlData, end, matcher.start(1)).append(newCoords);
                    end = matcher.end(1);
                }
                newHtmlData = rewritten.append(newHtmlData.substring(end)).toString();
                // Removes only the first viewport meta tag. The width used above was read before
                // this removal.
                newHtmlData = newHtmlData.replaceFirst(PageLayoutFragment.viewportRegex, "");
                Logger.debug(fragment.tag, newHtmlData);
            }

        } catch (Exception e) {
            // Exceptions are logged. If one occurs after newHtmlData was first set, the partly
            // rewritten HTML is still returned; only earlier failures give null.
            Logger.errorWithThrowable(fragment.tag, "", e);
        }
        return newHtmlData;
    }

    @Override
    protected void onPostExecute(String newHtmlData) {
        // Null means the fetch or the early processing failed, and a toast is shown instead.
        if (newHtmlData != null) {
            // Only a height fit resizes the WebView: the height becomes availableHeight and the
            // width keeps the page's proportions. Example: a 600 by 900 page with availableHeight
            // 1800 gets width 600 * 2.0 = 1200. A width fit leaves the layout params as they are.
            if (fragment.fitByHeight) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.webView.getLayoutParams();
                params.height = fragment.availableHeight;
                params.width = (int) (fragment.htmlWidth * (fragment.availableHeight / (float) fragment.htmlHeight));
                fragment.webView.setLayoutParams(params);
            }
            // With a null base URL, the page loads with about:blank as its base.
            fragment.webView.loadDataWithBaseURL(null, newHtmlData, "text/html", "utf-8", null);
        } else {
            Toast2.show(fragment.getString(R.string.notice_pagelayout_deserialize_failed));
        }
    }

}
