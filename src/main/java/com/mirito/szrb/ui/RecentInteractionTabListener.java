/*
 * Switches the activity between its comment and like tabs by button id, passing "comment" or
 * "like" to switchTab; other view ids do nothing.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.mirito.szrb.R;

class RecentInteractionTabListener implements View.OnClickListener {

	final RecentInteractionActivity activity;

	RecentInteractionTabListener(RecentInteractionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_notification_comment_button:
			RecentInteractionActivity
					.switchTab(activity, "comment");
			break;

		case R.id.tab_notification_like_button:
			RecentInteractionActivity
					.switchTab(activity, "like");
			break;
		}
	}

}
