/*
 * Validates the comment typed on the item detail screen and, if it passes, starts
 * SubmitCommentTask with the reply target held by the activity.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;

class CommentSubmitListener implements View.OnClickListener {
	
	final ItemDetailActivity activity;

	CommentSubmitListener(ItemDetailActivity a) {
		activity = a;
	}
	
	public void onClick(View v) {
		String commentText = activity.commentInput.getText().toString().trim();
		// The length checks use the cleaned text, but the trimmed raw text is what gets submitted.
		String filteredText = StringUtils.clean(commentText);
		if (filteredText.length() == 0) {
			Toast2.show(activity.getString(R.string.empty_comment));
		} else if (filteredText.length() < 2) {
			String minCommentNotice = activity.getString(R.string.min_comment_notice);
			Toast2.show(String.format(minCommentNotice, 2));
		} else {
			new SubmitCommentTask(activity, commentText, activity.replyToId).execute();
		}
	}

}
