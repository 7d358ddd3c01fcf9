// Stand-in for ShareSDK's WeChat callback activity (the WeChat client can't be had here). The
// client starts it with a request; here the request is the intent's EXTRA_COMMAND (GET_MESSAGE or
// SHOW_MESSAGE) and EXTRA_MESSAGE (a WXMediaMessage). It hands the message on and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	public static final String EXTRA_COMMAND = "wechat_command";
	public static final String EXTRA_MESSAGE = "wechat_message";
	public static final int GET_MESSAGE = 1;
	public static final int SHOW_MESSAGE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXMediaMessage msg = (WXMediaMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
		int command = getIntent().getIntExtra(EXTRA_COMMAND, 0);
		if (command == GET_MESSAGE) {
			onGetMessageFromWXReq(msg);
		} else if (command == SHOW_MESSAGE) {
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
