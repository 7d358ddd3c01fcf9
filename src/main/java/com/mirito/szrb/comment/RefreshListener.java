/*
 * Pull-to-refresh handler that reloads the comment list from its first page and replaces what was
 * shown.
 */
package com.mirito.szrb.comment;

import com.ixnelio.framework.view.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
	final CommentActivity activity;

	RefreshListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refresh();
	}
}
