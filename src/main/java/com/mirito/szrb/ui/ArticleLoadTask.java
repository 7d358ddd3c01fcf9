/*
 * Loads one article by id in the background and, if it is found, makes it the activity's only
 * article before asking the activity to load its data. doInBackground calls loadArticle, and
 * onPostExecute passes the result to showArticle on the UI thread.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.service.SocialService;
import com.mirito.szrb.xml.XmlParseException;

class ArticleLoadTask extends AsyncTask<Void, Void, NewsItem> {

	// ~ Fields ================================================================================================================================

	final ArticleActivity activity;
	private String articleId;

	// ~ Constructors ================================================================================================================================

	public ArticleLoadTask(ArticleActivity activity, String articleId) {
		this.activity = activity;
		this.articleId = articleId;
	}

	// ~ Methods ================================================================================================================================

	protected NewsItem loadArticle(Void... args) {
		NewsItem article = null;
		try {
			// Any exception from the service is printed and swallowed, so a failure reaches
			// showArticle as null.
			article = SocialService.getNewsArticleContent(articleId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return article;
	}

	protected void showArticle(NewsItem article) {
		if (article != null) {
			// The list is replaced by a one-item list and the index is reset to 0. This means the
			// next and previous listeners find no other article to move to. The title is set
			// before loadData runs.
			activity.currentArticle = article;
			activity.articleList = new ArrayList<NewsItem>();
			activity.articleList.add(article);
			activity.articleIndex = 0;
			activity.setTitleText("版面");
			activity.loadData(false, true);
		} else {
			// A null result shows the no-articles toast and leaves the activity's article state
			// unchanged.
			Toast2.show(activity.getString(R.string.no_articles));
		}
	}

	// ~ Behavior Overriding Methods ================================================================================================================================

	@Override
	protected NewsItem doInBackground(Void... params) {
		return loadArticle(params);
	}

	@Override
	protected void onPostExecute(NewsItem result) {
		showArticle(result);
	}

}
