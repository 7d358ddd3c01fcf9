/*
 * Mirror of the next-article listener: it steps the activity's index back by one, reloads, and
 * adjusts the enabled buttons at the ends of the list.
 */
package com.mirito.szrb.ui;

import android.view.View;

class PrevArticleListener implements View.OnClickListener {

	final ArticleActivity activity;
	
	PrevArticleListener(ArticleActivity aa) { this.activity = aa; }
	
	@Override
	public void onClick(View v) {
		activity.prevButton.setVisibility(View.INVISIBLE);
		activity.nextButton.setVisibility(View.INVISIBLE);
		// At index 0, nothing happens beyond hiding the buttons.
		if(activity.articleIndex > 0) {
			// Leaving the last index re-enables next, and arriving at 0 disables previous. For
			// example, with 3 articles, moving from index 1 to 0 disables previous.
			if(activity.articleIndex == activity.articleList.size() - 1) {
				activity.nextButton.setClickable(true);
				activity.nextButton.setEnabled(true);
			}
			final int newIndex = activity.articleIndex - 1;
			if(newIndex == 0) {
				activity.prevButton.setClickable(false);
				activity.prevButton.setEnabled(false);
			}
			activity.articleIndex --;
			activity.loadData(true, false);
		}
		
	}

}
