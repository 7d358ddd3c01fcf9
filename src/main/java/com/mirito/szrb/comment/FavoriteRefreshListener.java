/*
 * Pull-to-refresh handler for the favorites list; it always asks for the first page by passing 0.
 */
package com.mirito.szrb.comment;

import com.ixnelio.framework.view.OnRefreshListener;

class FavoriteRefreshListener implements OnRefreshListener {
	final FavoriteActivity activity;

	FavoriteRefreshListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadFavorites(0);
	}
}
