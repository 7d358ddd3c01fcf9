/*
 * Starts a new LoadStatusesTask for the activity each time the timeline list is pulled to refresh.
 */
package com.mirito.szrb.ui.weibo;

import com.ixnelio.framework.view.OnRefreshListener;

class StatusLoadListener implements OnRefreshListener {
	
	final WeiboActivity activity;

	StatusLoadListener(WeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		new LoadStatusesTask(activity).execute();
	}
}
