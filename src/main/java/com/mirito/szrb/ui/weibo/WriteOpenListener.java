/*
 * Opens WeiboWriteActivity from the timeline with no extras, so no status, operation or image is
 * passed along.
 */
package com.mirito.szrb.ui.weibo;

import android.content.Intent;
import android.view.View;

class WriteOpenListener implements View.OnClickListener {
	final WeiboActivity activity;

	WriteOpenListener(WeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, WeiboWriteActivity.class);
		activity.startActivity(intent);
	}

}
