package com.mirito.szrb.ui;

import android.view.View;

import com.ixnelio.framework.log.Logger;

class RecentInteractionLikeRefreshListener implements
		View.OnClickListener {

	final RecentInteractionActivity activity;

	RecentInteractionLikeRefreshListener(
			RecentInteractionActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clearing loading makes the paged task append to likedItems instead of replacing them.
	 */
	public void onClick(View view) {
		try {
			activity.loading = false;
			// The paging cursor is taken from likedItems, which the likes paged task fills.
			String lastId = RecentInteractionActivity
					.getLastLikedId(activity, activity.likedItems);
			RecentLikesPagedLoadTask task = new RecentLikesPagedLoadTask(activity,
					lastId);
			task.execute(new Void[0]);
		} catch (Exception exception) {
			Logger.errorWithThrowable(activity.tag,
					"", exception);
		}
	}

}
