/*
 * Opens WeiboDetailActivity for a tapped timeline row, passing the Status as a serializable STATUS
 * extra.
 */
package com.mirito.szrb.ui.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.weibo.client.model.Status;

class StatusItemClickListener implements AdapterView.OnItemClickListener  {

	final WeiboActivity activity;

	StatusItemClickListener(WeiboActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> view, View v, int index, long id) {
		try {
			Logger.debug(activity.tag, "INDEX: " + index);
			android.os.Bundle bundle = new Bundle();
			// index - 1 skips the header row at position 0, so the first status sits at index 1. A
			// tap on the header asks for index -1, and the exception that follows is only logged.
			Status status = (Status) activity.statuses.get(index - 1);
			bundle.putSerializable("STATUS", status);
			Intent intent = new Intent(activity, WeiboDetailActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
		}
	}
	
}
