/*
 * Footer click handler that loads the page after the last item's cursor, or the first page when
 * nothing is loaded.
 */
package com.mirito.szrb.comment;

import android.view.View;

class FavoriteMoreListener implements View.OnClickListener {
	final FavoriteActivity activity;

	FavoriteMoreListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadFavorites(activity.getLastFavoriteId());
	}
}
