/*
 * Loads the user's reply notifications in the background and shows them in the activity's list in
 * reply mode. Progress bar two is visible during the call. Afterward the pull-to-refresh view is
 * told the refresh is complete.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.service.SocialService;

import java.util.List;

class RecentCommentsInitialLoadTask extends AsyncTask<Void, Void, List> {

	final RecentInteractionActivity activity;

	RecentCommentsInitialLoadTask(RecentInteractionActivity activity) {
		this.activity = activity;
	}

	protected List loadInBackground(Void... params) {
		List list = null;
		try {
			// Returns null when the service call throws, and the exception is only logged.
			list = SocialService.getMyNotifyCenterAssociatedReplyList(activity.userId);
		} catch (Exception exception) {
			Logger.errorWithThrowable(activity.tag, "", exception);
			return list;
		}
		return list;
	}

	protected void showResult(List list) {
		super.onPostExecute(list);
		activity.progressBar2.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		activity.adapter.setLikeMode(false);
		// The list, even if null, goes only to the adapter and is not stored in
		// activity.replyItems. The row click handler is switched to the reply one.
		activity.adapter.setReplyList(list);
		activity.listView
				.setOnItemClickListener(activity.replyItemClickListener);
		activity.adapter.notifyDataSetChanged();
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressBar2.setVisibility(View.VISIBLE);
	}

	@Override
	protected List doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showResult(result);
	}

}
