/*
 * On a long press of a timeline row, shows a dialog of actions for that status and hands the
 * choice to StatusMenuListener. The item array is R.array.cancel_reply for a favorited status and
 * R.array.reply otherwise, so the menu follows the favorite state.
 */
package com.mirito.szrb.ui.weibo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.weibo.client.model.Status;

class StatusItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final WeiboActivity activity;

	StatusItemLongClickListener(WeiboActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, final long id) {
		Logger.debug(activity.tag, "Retweet ID: " + id);

		// position - 1 skips the list's header row, as in the click listener.
		final Status status = (Status) activity.statuses.get(position - 1);
		int flag = R.array.reply;
		if (status.isFavorited()) {
			flag = R.array.cancel_reply;
		}
		new AlertDialog.Builder(activity)
			.setItems(flag, new StatusMenuListener(this, status, id, position - 1))
			.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;

	}
}
