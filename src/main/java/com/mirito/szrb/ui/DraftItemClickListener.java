/*
 * Opens PublishActivity for the tapped draft. It passes the PageInfo and its list position as
 * extras and starts the activity for a result with request code 0.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mirito.szrb.model2.PageInfo;

class DraftItemClickListener implements AdapterView.OnItemClickListener {
	

	final DraftListActivity activity;
	
	DraftItemClickListener(DraftListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PageInfo draft = (PageInfo) parent.getItemAtPosition(position);
		// Rows whose item is null open nothing.
		if (null != draft) {
			Intent intent = new Intent(activity, PublishActivity.class);
			intent.putExtra("draft_position", position);			
			intent.putExtra("draft_item", draft);
			activity.startActivityForResult(intent, 0);
		}
	}
}
