/*
 * Fetches comment counts for a paper type and date in the background and pushes them into the
 * group adapter. execute expects exactly two String arguments, type then date, which is how
 * loadPaper passes them.
 */
package com.mirito.szrb.livenews;

import android.os.AsyncTask;

import java.util.HashMap;

public class GroupLoadTask extends AsyncTask {

	final NewsActivity activity;

	public GroupLoadTask(NewsActivity activity) {
		this.activity = activity;
	}

	protected HashMap fetchCommentCounts(Object... params) {
		HashMap map = null;
		try {
			map = LiveNewsFiles.loadCommentCounts((String) params[0], (String) params[1]);
		} catch (Exception e) {
		}
		return map;
	}

	protected void onCommentCountsLoaded(HashMap map) {
		super.onPostExecute(map);
		// When the fetch fails the map is null, and the adapter keeps its existing counts.
		if (map != null) {
			activity.groupAdapter.setCommentCounts(map);
			activity.groupAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected HashMap doInBackground(Object... params) {
		return fetchCommentCounts(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onCommentCountsLoaded((HashMap) result);
	}
}
