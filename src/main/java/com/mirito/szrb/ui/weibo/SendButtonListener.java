package com.mirito.szrb.ui.weibo;

import android.view.View;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;
import com.mirito.szrb.util.NetworkUtil;

/**
 * The Weibo login (logged_in) is checked first, then whether its session is still valid; without
 * that the Weibo login screen opens instead of sending.
 */
class SendButtonListener implements View.OnClickListener {

	final WeiboWriteActivity activity;

	SendButtonListener(WeiboWriteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!MyApplication.isLoggedIn()) {
			Toast2.show(activity.getString(R.string.need_login));
			return;
		}
		if (NetworkUtil.isSessionValid(activity)) {
			String text = activity.contentEdit.getText().toString();
			new SendStatusTask(activity).execute(text);
		} else {
			WeiboNavigator.startLogin(activity);
		}
	}
}
