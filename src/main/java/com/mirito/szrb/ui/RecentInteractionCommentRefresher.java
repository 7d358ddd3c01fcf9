/*
 * On pull-to-refresh, reloads read liked messages from cursor "0" with RecentLikesPagedLoadTask.
 */
package com.mirito.szrb.ui;

import com.ixnelio.framework.view.OnRefreshListener;

class RecentInteractionCommentRefresher implements
		OnRefreshListener {

	final RecentInteractionActivity activity;

	RecentInteractionCommentRefresher(
			RecentInteractionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The flag is set before the task starts because its result handler reads it to replace
		// likedItems instead of appending.
		activity.loading = true;
		RecentLikesPagedLoadTask task = new RecentLikesPagedLoadTask(activity,
				"0");
		task.execute(new Void[0]);
	}

}
