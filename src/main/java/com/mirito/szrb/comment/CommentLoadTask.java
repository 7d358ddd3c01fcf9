/*
 * Loads one page of comments for a CommentActivity off the UI thread and merges it into the
 * activity's list. onPreExecute sets loading and swaps the more button for the progress bar. The
 * background step fetches from CommentService with the activity's target id, type and the given
 * max id. onPostExecute restores the footer, stops pull-to-refresh, replaces or appends the list
 * according to refreshing, and sets the more button from the page size. loading is cleared at the
 * end whether or not the load worked.
 */
package com.mirito.szrb.comment;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.CommentService;

import java.util.List;

class CommentLoadTask extends AsyncTask<String, Void, List> {
	final CommentActivity activity;

	CommentLoadTask(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The flag stays true until showComments finishes, which blocks new loads and likes.
		activity.loading = true;
		activity.moreButton.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	protected List fetchComments(String... params) {
		List ret = null;
		try {
			String maxid = params[0];
			// firstPage is set here, on the background thread, before the request.
			if (maxid.equals("0")) {
				activity.firstPage = true;
			} else {
				activity.firstPage = false;
			}
			ret = CommentService.getComments(activity.targetId, activity.type, maxid);
		} catch (Exception e) {
			// A failed request is logged and null is returned, and showComments reports that with
			// the data_error toast.
			Logger.errorWithThrowable("", e.getMessage(), e);
		}
		return ret;
	}

	protected void showComments(List result) {
		super.onPostExecute(result);
		activity.statusLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.moreButton.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		if (result == null) {
			Toast2.show(activity.getString(R.string.data_error));
		} else {
			// A refresh drops the earlier pages. A "more" load appends instead, so 10 loaded
			// comments plus a full page make 20.
			if (activity.refreshing) {
				activity.comments = result;
			} else {
				if (activity.comments == null) {
					activity.comments = result;
				} else {
					activity.comments.addAll(result);
				}
			}
			// The adapter receives the same list object that the activity keeps.
			activity.adapter.setComments(activity.comments);
			activity.adapter.notifyDataSetChanged();
			
			/*
			 * more button 
			 */
			if (result.size() == 0 && activity.firstPage) {
				// no comments on the first page
				activity.moreButton.setText(activity.getString(R.string.fetching_more));
				activity.moreButton.setClickable(false);
			} else if (result.size() < 10) {
				// if received data are less than 10,
				// it is impossible there will be more.
				activity.moreButton.setText(activity.getString(R.string.no_more));
				activity.moreButton.setClickable(false);
			} else {
				// Exactly 10 results keep the button active. If that was the last page, the next
				// click returns 0 items with firstPage false and reaches the no_more branch.
				activity.moreButton.setText(activity.getString(R.string.more));
				activity.moreButton.setClickable(true);
			}
		}
		// Cleared on both the success path and the null-result path, so a later load or like can
		// start.
		activity.loading = false;
	}


	@Override
	protected List doInBackground(String... params) {
		return fetchComments(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showComments(result);
	}
}
