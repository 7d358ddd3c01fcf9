package com.mirito.szrb.ui;

import android.view.View;

import com.ixnelio.framework.log.Logger;

class RecentInteractionCommentRefreshListener implements
		View.OnClickListener {

	final RecentInteractionActivity activity;

	RecentInteractionCommentRefreshListener(
			RecentInteractionActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clearing loading makes the paged task append to replyItems instead of replacing them.
	 */
	public void onClick(View view) {
		try {
			activity.loading = false;
			// The paging cursor is taken from replyItems, which the comments paged task fills.
			String lastId = RecentInteractionActivity
					.getLastReplyId(activity, activity.replyItems);
			RecentCommentsPagedLoadTask task = new RecentCommentsPagedLoadTask(
					activity, lastId);
			task.execute(new Void[0]);
		} catch (Exception exception) {
			Logger.errorWithThrowable(activity.tag,
					"", exception);
		}
	}

}
