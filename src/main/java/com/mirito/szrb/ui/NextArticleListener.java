/*
 * Moves the activity to the next article in its list and reloads, updating which navigation
 * buttons are enabled.
 */
package com.mirito.szrb.ui;

import android.view.View;

class NextArticleListener implements View.OnClickListener {
	
	final ArticleActivity activity;
	
	NextArticleListener(ArticleActivity aa) { this.activity = aa; }

	@Override
	public void onClick(View v) {
		// Both buttons are hidden at once, and this listener never shows them again;
		// ArticleContentTask makes them visible after loading. At the last article nothing else
		// happens.
		activity.prevButton.setVisibility(View.INVISIBLE);
		activity.nextButton.setVisibility(View.INVISIBLE);
		if(activity.articleIndex < activity.articleList.size() - 1) {
			// Example: with 3 articles at index 1, moving to 2 disables next; leaving index 0
			// re-enables previous.
			if(activity.articleIndex == 0) {
				activity.prevButton.setClickable(true);
				activity.prevButton.setEnabled(true);
			}
			final int newIndex = activity.articleIndex + 1;
			if(newIndex == activity.articleList.size() - 1) {
				activity.nextButton.setClickable(false);
				activity.nextButton.setEnabled(false);
			}
			activity.articleIndex ++;
			activity.loadData(true, false);
		}
	}

}
