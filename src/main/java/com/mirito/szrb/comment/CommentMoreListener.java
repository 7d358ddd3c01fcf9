/*
 * Handles taps on the footer: it marks the next load as an append and requests the page after the
 * last loaded comment id.
 */
package com.mirito.szrb.comment;

import android.view.View;

class CommentMoreListener implements View.OnClickListener {
	final CommentActivity activity;

	CommentMoreListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshing = false;
		// With no comments loaded the cursor is "0", so the request becomes a first-page load.
		String maxid = String.valueOf(activity.getLastCommentId(activity.comments));
		activity.loadComments(maxid);
	}
}
