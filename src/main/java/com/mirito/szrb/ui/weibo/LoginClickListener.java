/*
 * Opens the Weibo login screen through WeiboNavigator.startLogin when the attached view is
 * clicked.
 */
package com.mirito.szrb.ui.weibo;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final WeiboActivity activity;

	LoginClickListener(WeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		WeiboNavigator.startLogin(activity);
	}

}
