/*
 * Starts Weibo screens with the extras they read: the login screen with an authorization URL, and
 * WeiboWriteActivity for commenting or reposting.
 */
package com.mirito.szrb.ui.weibo;

import android.content.Context;
import android.content.Intent;

import com.weibo.client.WeiboApi;
import com.weibo.client.model.Status;

public class WeiboNavigator {

	public static void startLogin(Context context) {
		WeiboApi.getInstance();
		// The URL asks for the mobile login page and for an authorization code sent to the fixed
		// redirect URI.
		String url = WeiboApi.authorizeUrl + "?display=mobile&client_id="
				+ WeiboApi.clientId + "&redirect_uri="
				+ "http://www.oauth-callback.example"
				+ "&response_type=code";
		Intent intent = new Intent();
		intent.setClass(context, WeiboLoginActivity.class);
		intent.putExtra("URL", url);
		context.startActivity(intent);
	}
	
	public static void startComment(Context context, Status status) {
		Intent intent = new Intent(context, WeiboWriteActivity.class);
		intent.putExtra("STATUS_ID", status.getId());
		// OPERATION 3 is the reply case in SendStatusTask, which runs against STATUS_ID.
		intent.putExtra("OPERATION", 3);
		context.startActivity(intent);
	}
	
	public static void startRepost(Context context, Status status) {
		Intent intent = new Intent(context, WeiboWriteActivity.class);
		intent.putExtra("STATUS", status);
		// OPERATION 1 makes SendStatusTask repost this status.
		intent.putExtra("OPERATION", 1);
		intent.putExtra("FLAG", 1);
		context.startActivity(intent);
	}
}
