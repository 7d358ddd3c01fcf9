/*
 * Click listener whose only effect is to close the activity's comment bar.
 */
package com.mirito.szrb.ui;

import android.view.View;

class ArticleReloadListener implements View.OnClickListener {

	final ArticleActivity activity;
	
	ArticleReloadListener(ArticleActivity activity) { this.activity = activity; }
	
	@Override
	public void onClick(View v) {
		activity.closeCommentBar();
	}

}
