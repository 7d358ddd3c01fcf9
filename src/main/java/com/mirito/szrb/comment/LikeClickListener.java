/*
 * Handles row taps for comment lists other than "My" by starting a LikeTask for the tapped
 * comment, unless a load or like is running.
 */
package com.mirito.szrb.comment;

import android.view.View;
import android.widget.AdapterView;

import com.mirito.szrb.model2.ResultItem;

class LikeClickListener implements AdapterView.OnItemClickListener {
	final CommentActivity activity;

	LikeClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		ResultItem cmt = (ResultItem) arg0.getItemAtPosition(position);
		if (!activity.loading) {
			// The header count is subtracted so LikeTask can index activity.comments directly;
			// with one header, raw position 4 becomes index 3.
			new LikeTask(activity, position - activity.listView.getHeaderViewsCount(), cmt).execute();
		}
	}
}
