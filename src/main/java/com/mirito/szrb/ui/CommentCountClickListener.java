package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;

import com.mirito.szrb.comment.CommentActivityGroup;

/**
 * Tapping the comment count opens the article's comments.
 */
class CommentCountClickListener implements View.OnClickListener {

	final ArticleActivity activity;

	CommentCountClickListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CommentActivityGroup.class);
		// currentArticle must be set before a tap, or getId throws NullPointerException.
		intent.putExtra("id", activity.currentArticle.getId());
		// Comments closed (count "-1") dim the comment button.
		intent.putExtra("disabled", activity.commentsClosed);
		activity.startActivity(intent);
	}
}
