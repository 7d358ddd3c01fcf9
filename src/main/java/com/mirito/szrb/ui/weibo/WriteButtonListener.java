/*
 * Routes clicks on the write screen's buttons: location_button calls pickImage, image_capture
 * calls captureImage, and any other view is ignored.
 */
package com.mirito.szrb.ui.weibo;

import android.view.View;

import com.mirito.szrb.R;

class WriteButtonListener implements View.OnClickListener {

	final WeiboWriteActivity activity;

	WriteButtonListener(WeiboWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_button:
			activity.pickImage();
			break;
		case R.id.image_capture:
			activity.captureImage();
			break;
		default:
			break;
		}
	}

}
