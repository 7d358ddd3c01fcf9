/*
 * Keeps a draft row's title and date TextViews so DraftAdapter can reuse them.
 */
package com.mirito.szrb.ui;

import android.widget.TextView;

class DraftViewHolder {

	final DraftAdapter adapter;
	
	 DraftViewHolder(DraftAdapter adapter){
		this.adapter = adapter;
	}
	TextView titleView;
	TextView timeView;
}
