/*
 * On pull-to-refresh, reloads read reply notifications from cursor "0" with
 * RecentCommentsPagedLoadTask.
 */
package com.mirito.szrb.ui;

import com.ixnelio.framework.view.OnRefreshListener;

class RecentInteractionLikeRefresher implements
		OnRefreshListener {

	final RecentInteractionActivity activity;

	RecentInteractionLikeRefresher(
			RecentInteractionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The flag is set before the task starts so its result replaces replyItems instead of
		// appending.
		activity.loading = true;
		RecentCommentsPagedLoadTask task = new RecentCommentsPagedLoadTask(activity,
				"0");
		task.execute(new Void[0]);
	}

}
