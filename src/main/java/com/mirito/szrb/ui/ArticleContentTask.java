/*
 * Fetches an article's HTML in the background and shows it in the owning activity's WebView.
 * doInBackground hands off to loadContent, which reads a cached copy from an articles directory
 * under the storage root, or downloads the page and stores it. onPostExecute passes the result to
 * showContent on the UI thread. onPreExecute shows the loading bar and hides the WebView, and
 * showContent hides the bar again once content is either displayed or null. The task reads and
 * writes activity fields directly, so activity.currentArticle must be set before execute.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.cache.CacheKeys;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.http.HttpUtil;
import com.ixnelio.framework.util.FileUtils;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.util.CacheUtils;

class ArticleContentTask extends AsyncTask<String, Void, String> {

	final ArticleActivity activity;
	
	ArticleContentTask(ArticleActivity activity) { this.activity = activity; }
	
	protected String loadContent(String... args) {
		String content = null;
		try {
			String dir = StoragePaths.getRootPath() + "/articles/";
			// The cache file name and the download request are both derived from the article's
			// tags, so one article maps to one file.
			String filename = CacheKeys.keyOf(activity.currentArticle.getTags());
			content = FileUtils.readFile(dir, filename);
			// An empty or missing cached file counts as a miss, and the fetched text is written
			// back so the next open reads it from disk.
			if (StringUtils.isEmpty(content)) {
				content = HttpUtil.getString(CacheUtils.encodeToPort18013(activity.currentArticle.getTags()));
				FileUtils.writeFile(content, dir, filename);
			}
			// The size is measured after the write, so the new file counts toward the limit of
			// 5242880 bytes (5 × 1024 × 1024). Deleting the directory does not affect this call,
			// since the content is already in memory.
			long size = FileUtils.sizeOf(dir);
			Logger.debug(activity.tag, "Size: " + size);
			// clear the article cache once it grows beyond 5 MB
			if(size > 5242880L) {
				FileUtils.deleteDir(dir);
			}
			if (content != null) {
				// Empty paragraphs such as "<p></p>" or "<p> </p>" are removed before display.
				content = content.replaceAll("<p>\\s*</p>", "");
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
		}
		return content;
	}

	protected void showContent(String content) {
		super.onPostExecute(content);
		if(content != null) {
			try {
				String templateContent = StringUtils.readText(activity.getResources().getAssets().open("template.html"));
				// Keeps only the text between the first <body> and the last </body>, e.g.
				// "<html><body>x</body></html>" gives "x". If </body> is missing, substring
				// throws, the catch logs it, and content stays the full page.
				int bgnIdx = content.indexOf("<body>");
				content = content.substring(bgnIdx + "<body>".length(), content.lastIndexOf("</body>"));
				
				// shareText gets the body fragment, before the template is applied.
				activity.shareText = content;
				content = templateContent.replace("{NEWS_CONTENT}", content);
			} catch (Exception e) {
				Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
			}
		}
		// Null means loading failed: the navigation buttons come back and an error toast is shown,
		// while the WebView stays hidden as onPreExecute left it.
		if (content == null) {
			activity.loadingBar.setVisibility(View.GONE);
			activity.prevButton.setVisibility(View.VISIBLE);
			activity.nextButton.setVisibility(View.VISIBLE);
			Toast2.show(R.string.error_during_loading);
			return;
		}
		// The current list entry receives the content as its share value before rendering.
		try {
			((NewsItem)activity.articleList.get(activity.articleIndex)).setShareUrl(content);
			
			activity.webView.clearView();
			activity.webView.setVisibility(View.VISIBLE);
			// The body is cut out and wrapped in the template once more, and the page is loaded
			// with no base URL as UTF-8 HTML.
			int bgnIdx = content.indexOf("<body>");
			content = content.substring(bgnIdx + "<body>".length(), content.lastIndexOf("</body>"));
			String templateContent = StringUtils.readText(activity.getResources().getAssets().open("template.html"));
			content = templateContent.replace("{NEWS_CONTENT}", content);
			activity.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
			activity.loadingBar.setVisibility(View.GONE);
			activity.prevButton.setVisibility(View.VISIBLE);
			activity.nextButton.setVisibility(View.VISIBLE);
			// Scrolling to the top after display means each article opens at its beginning.
			activity.scrollToTop();
			
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
			
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return loadContent(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showContent(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
	}


}
