/*
 * Acts on the item chosen in a status's long-press menu, where which is the index in the dialog's
 * item array. 0 opens a repost and 1 a comment. 5 opens the write screen with OPERATION 1 and FLAG
 * 2, and 2 toggles the favorite. position arrives already shifted past the header, so it indexes
 * activity.statuses directly.
 */
package com.mirito.szrb.ui.weibo;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.util.NetworkUtil;
import com.weibo.client.WeiboApi;
import com.weibo.client.model.Status;

class StatusMenuListener implements DialogInterface.OnClickListener {

	final StatusItemLongClickListener listener;
	private final long statusId;
	private final Status status;
	private final int position;

	StatusMenuListener(StatusItemLongClickListener listener, Status status, long statusId, int position) {
		this.listener = listener;
		this.status = status;
		this.statusId = statusId;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.debug(listener.activity.tag, "You Select " + which);
		switch (which) {

		case 0: {
			WeiboNavigator.startRepost(listener.activity, status);
			break;
		}

		case 1: {
			WeiboNavigator.startComment(listener.activity, status);
			break;
		}
		
		case 5:
			Intent intent = new Intent(listener.activity, WeiboWriteActivity.class);
			intent.putExtra("STATUS", status);
			intent.putExtra("OPERATION", 1);
			intent.putExtra("FLAG", 2);
			listener.activity.startActivity(intent);
			break;
			
		// The favorite request runs on its own FavoriteThread. With an invalid session the login
		// screen opens instead, and nothing is sent.
		case 2: {
			if (NetworkUtil.isSessionValid(listener.activity)) {
				WeiboApi api = WeiboApi.getInstance();
				boolean isFavorited = status.isFavorited();
				FavoriteThread thread = new FavoriteThread(this, isFavorited, api, statusId, position);
				thread.start();
			} else {
				WeiboNavigator.startLogin(listener.activity);
			}
			break;
		}
		
		default:
			break;
		}
	}

}
