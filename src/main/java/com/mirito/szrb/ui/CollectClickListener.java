/*
 * On click, starts a FavoriteTask for the article at the activity's current index, but only when a
 * user is logged in.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.mirito.szrb.MyApplication;
import com.mirito.szrb.model2.NewsItem;

class CollectClickListener implements View.OnClickListener {
	
	final ArticleActivity activity;
	
	CollectClickListener(ArticleActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) { 
		// When nobody is logged in, the click does nothing and shows no message.
		if(MyApplication.isLoggedIn()) {
			NewsItem article = (NewsItem) activity.articleList.get(activity.articleIndex);
			new FavoriteTask(activity, article.getId()).execute();
		}
	}

}
