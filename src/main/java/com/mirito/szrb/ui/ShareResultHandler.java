/*
 * Turns share outcome codes from the action listeners into UI updates on the handler's own thread.
 * It always dismisses the progress dialog first. Then -1 shows an error toast, 0 only hides
 * progress, 1 shows a success toast and closes the activity, and 2 closes it without a toast. Any
 * other code only dismisses the dialog.
 */
package com.mirito.szrb.ui;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;

class ShareResultHandler extends Handler {
	
	final ShareActivity activity;

	ShareResultHandler(ShareActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		activity.progressDialog.dismiss();
		switch (message.what) {
		case -1:
			activity.hideProgress();
			// Both WeChat exception types show the not-installed text, and any other error shows
			// the generic failure text.
			if (message.obj instanceof WechatClientNotExistException) {
				Toast2.show(activity.getString(R.string.share_wechat_not_installed));
				break;
			}
			if (message.obj instanceof WechatTimelineNotSupportedException) {
				Toast2.show(activity.getString(R.string.share_wechat_not_installed));
				break;
			}
			Toast2.show(activity.getString(R.string.share_failed_desc));
			break;
		case 0:
			activity.hideProgress();
			break;
		case 1:
			activity.hideProgress();
			Toast2.show("分享成功");
			activity.finish();
			break;
		case 2:
			activity.hideProgress();
			activity.finish();
			break;
		}
	}

}
