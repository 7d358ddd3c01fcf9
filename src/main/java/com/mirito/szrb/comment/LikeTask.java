/*
 * Sends a like for one comment in the background and, if it succeeds, raises the count shown for
 * it by one. onPreExecute sets the activity's loading flag, which blocks new loads and likes until
 * onLikeResult clears it.
 */
package com.mirito.szrb.comment;

import android.os.AsyncTask;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.ResultItem;
import com.mirito.szrb.service.CommentService;

class LikeTask extends AsyncTask<String, Void, Boolean> {
	final CommentActivity activity;
	
	private ResultItem comment = null;
	private int position;

	public LikeTask(CommentActivity activity, int position, ResultItem comment) {
		this.activity = activity;
		this.position = position;
		this.comment = comment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loading = true;
	}

	protected Boolean like(String... params) {
		// The comment's id is the only data sent; the task's params are not used.
		return CommentService.addHit(comment.getId());
	}

	protected void onLikeResult(Boolean result) {
		super.onPostExecute(result);
		activity.loading = false;
		if (result) {
			// The count changes on the same object that the list holds, so a count of 2 becomes 3
			// and the adapter shows "+3".
			comment.setCount(comment.getCount() + 1);
			// Writes the object back at the header-adjusted index, so it stays in its place in the
			// list.
			activity.comments.set(position, comment);
			activity.adapter.setComments(activity.comments);
			activity.adapter.notifyDataSetChanged();
		} else {
			// A false result leaves the count as it was and shows operation_fail.
			Toast2.show(activity.getString(R.string.operation_fail));
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return like(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLikeResult(result);
	}

}
