/*
 * Opens the article screen when a header pager article is tapped, passing the whole recommended
 * list.
 */
package com.mirito.szrb.livenews;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.adapter.ArticleOpenCallback;
import com.mirito.szrb.ui.ArticleActivity;

import java.util.List;

class ArticleOpenListener implements ArticleOpenCallback {

	final NewsActivity activity;

	ArticleOpenListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void onArticleOpen(int position, List dataList) {
		try {
			// The starting article is the pager's current page.
			int subPosition = activity.viewPager.getCurrentItem();
			ArticleActivity.launch(activity, activity.articleList, subPosition, activity.paperType,
					activity.getString(2131099778));
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG2, "", e);
		}
	}
}
