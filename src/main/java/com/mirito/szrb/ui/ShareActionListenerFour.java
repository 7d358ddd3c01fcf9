/*
 * Forwards share SDK callbacks to the activity's handler as messages: 0 on cancel, 1 with the
 * result map on success, and -1 with the throwable on error.
 */
package com.mirito.szrb.ui;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListenerFour implements PlatformActionListener {

	final ShareActivity activity;

	ShareActionListenerFour(ShareActivity activity) {
		this.activity = activity;
	}

	public void onCancel(Platform platform, int i) {
		activity.handler.sendEmptyMessage(0);
	}

	public void onComplete(Platform platform, int i, HashMap hashmap) {
		Message message = new Message();
		message.what = 1;
		message.obj = hashmap;
		activity.handler.sendMessage(message);
	}

	public void onError(Platform platform, int i, Throwable throwable) {
		// The throwable itself is sent as obj so that ShareResultHandler can test its type and
		// choose the toast text.
		throwable.printStackTrace();
		Message message = new Message();
		message.what = -1;
		message.obj = throwable;
		activity.handler.sendMessage(message);
	}

}
