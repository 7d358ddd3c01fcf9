/*
 * Finishes the WeiboWriteActivity it holds whenever the attached view is clicked.
 */
package com.mirito.szrb.ui.weibo;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

	final WeiboWriteActivity activity;

	CloseButtonListener(WeiboWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
