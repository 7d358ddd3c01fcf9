/*
 * Fetches one page of up to 10 read reply notifications after a cursor and merges it into
 * activity.replyItems. The activity's loading flag picks the merge: when it is set the page
 * replaces the stored list, otherwise the page is appended. The load-more button stays enabled
 * only if the page was full.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

import java.util.List;

class RecentCommentsPagedLoadTask extends AsyncTask<Void, Void, List> {

	final RecentInteractionActivity activity;
	String lastId;

	public RecentCommentsPagedLoadTask(RecentInteractionActivity activity,
			String lastId) {
		this.activity = activity;
		// lastId is the paging cursor passed to the service; RecentInteractionLikeRefresher passes
		// "0".
		this.lastId = lastId;
	}

	/**
	 * Asks for at most 10 replies after the lastId cursor; gives null on failure.
	 */
	protected List loadInBackground(Void... params) {
		List list = null;
		try {
			list = SocialService.getMyNotifyCenterAssociatedReadedReplyList(activity.userId,
					10, lastId);
		} catch (Exception exception) {
			Logger.errorWithThrowable(activity.tag, "", exception);
		}
		return list;
	}

	protected void showResult(List list) {
		super.onPostExecute(list);
		activity.footerProgressBar.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		// A null page, from a failed fetch, changes nothing except the footer progress bar and the
		// refresh state.
		if (list != null) {
			if (activity.loading) {
				activity.replyItems = list;
			} else if (activity.replyItems == null) {
				activity.replyItems = list;
			} else {
				// Appending changes the stored list in place, and that same object is then handed
				// to the adapter.
				activity.replyItems.addAll(list);
			}
			activity.adapter.setLikeMode(false);
			activity.adapter.setReplyList(activity.replyItems);
			activity.listView.setOnItemClickListener(activity.replyItemClickListener);
			activity.adapter.notifyDataSetChanged();
			// A short page counts as the end of the data: 7 items disables the button. Exactly 10
			// keeps it clickable even if the next page is empty.
			if (list.size() < 10) {
				activity.loadMoreButton
						.setText(activity.getString(R.string.pull_footer_hint_ready));
				activity.loadMoreButton.setClickable(false);
			} else {
				activity.loadMoreButton
						.setText(activity.getString(R.string.pull_footer_hint_normal));
				activity.loadMoreButton.setClickable(true);
			}
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.footerProgressBar.setVisibility(View.VISIBLE);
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
