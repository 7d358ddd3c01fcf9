/*
 * Runs the share path selected by the activity's shareType. Value 0 starts a ShareTask when the
 * session is valid and opens WeiboNavigator's login otherwise. Values 1 to 4 call the activity's
 * own share methods, and any other value does nothing.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.mirito.szrb.ui.weibo.WeiboNavigator;
import com.mirito.szrb.util.NetworkUtil;

class ShareClickListener2 implements View.OnClickListener {
	
	final ShareActivity activity;

	ShareClickListener2(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (activity.shareType) {
		case 0:
			if (NetworkUtil.isSessionValid(activity)) {
				ShareTask shareTask = new ShareTask(activity);
				shareTask.execute(new Void[0]);
			} else {
				WeiboNavigator.startLogin(activity);
			}
			break;
		case 1:
			activity.shareToTencentWeibo();
			break;
		case 2:
			activity.shareToWechat();
			break;
		case 3:
			activity.shareToWechatMoments();
			break;
		case 4:
			activity.shareByEmail();
			break;
		}
	}

}
