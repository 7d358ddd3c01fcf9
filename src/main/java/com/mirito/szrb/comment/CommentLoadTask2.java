/*
 * Loads one page of favorites from CommentService on a background thread and updates
 * FavoriteActivity's list, more button and loading indicators. onPreExecute marks the activity as
 * loading and fetchFavorites runs off the UI thread. showResult then replaces the data for page 0
 * or appends it, and resets hasMore and loading.
 */
package com.mirito.szrb.comment;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.CommentService;

import java.util.List;

class CommentLoadTask2 extends AsyncTask {
	final FavoriteActivity activity;
	private int page = 0;
	private boolean refreshing = false;

	public CommentLoadTask2(FavoriteActivity activity, int page) {
		super();
		this.activity = activity;
		this.page = page;
		refreshing = false;
	}

	protected List fetchFavorites(Void... params) {
		List result = null;
		try {
			result = CommentService.getFavorites(page);
		} catch (Exception e) {
			// Any failure is logged and yields null, which showResult reports as a network error.
			Logger.errorWithThrowable(activity.logTag, e.getMessage(), e);
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchFavorites();
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((List) result);
	}

	protected void showResult(List result) {
		super.onPostExecute(result);
		if (activity.hasMore) {
			activity.loadingView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			activity.progressBar.setVisibility(View.GONE);
		}
		activity.listView.onRefreshComplete();
		// Branch order matters: an empty page while hasMore is false falls to the size < 20
		// branch; e.g. 15 items shows the last-one text and disables the button, while 20 or more
		// re-enables it.
		if (result == null) {
			Toast2.show(activity.getString(R.string.exception_network));
			activity.moreButton.setText(activity.getString(R.string.more));
			activity.moreButton.setClickable(true);
		} else if (result.size() == 0 && activity.hasMore) {
			activity.moreButton
					.setText(activity.getString(R.string.newslist_loading_more));
			activity.moreButton.setClickable(false);
		} else if (result.size() < 20) {
			activity.moreButton.setText(activity
					.getString(R.string.newslist_last_one));
			activity.moreButton.setClickable(false);
		} else {
			activity.moreButton.setText(activity.getString(R.string.more));
			activity.moreButton.setClickable(true);
		}
		if (result != null) {
			if (page == 0) {
				activity.favorites = result;
			} else {
				// Appending assumes an earlier page already set favorites.
				activity.favorites.addAll(result);
			}
			activity.refreshAdapter();
		}
		if (activity.hasMore) {
			// After the first result hasMore stays false, so later runs show the progress bar
			// instead of the full loading view.
			activity.hasMore = false;
		}
		activity.loading = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loading = true;
		if (activity.hasMore) {
			activity.loadingView.setVisibility(View.VISIBLE);
		} else {
			if (!refreshing) {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.moreButton.setText("");
			}
		}
	}

}
