/*
 * Reloads the current paper date when the list is pulled to refresh.
 */
package com.mirito.szrb.livenews;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.PullRefreshListener;
import com.mirito.szrb.MyApplication;

class RefreshListener implements PullRefreshListener {

	final NewsActivity activity;

	RefreshListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		try {
			if (MyApplication.isNetworkAvailable()) {
				activity.loadPaper(activity.paperDate, true);
			} else {
				// Without a network connection the indicator must be ended here, since no load
				// will end it through ActivityHandler.
				activity.groupList.onRefreshComplete();
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
		}
	}

}
