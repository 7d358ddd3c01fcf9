/*
 * Switches between the expandable page list and the article grid, updating gridMode and the button
 * icon.
 */
package com.mirito.szrb.livenews;

import android.view.View;

import com.mirito.szrb.R;

class PaperToggleClickListener implements View.OnClickListener {

	final NewsActivity activity;

	PaperToggleClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Returning to the list also expands every group.
		if (activity.gridMode) {
			activity.gridMode = false;
			activity.pageToggleButton.setBackgroundResource(R.drawable.pagelayout_switch_icon);
			activity.expandAllGroups();
			activity.groupList.setVisibility(View.VISIBLE);
			activity.gridView.setVisibility(View.INVISIBLE);
		} else {
			activity.gridMode = true;
			activity.pageToggleButton.setBackgroundResource(R.drawable.pagelayout_switch_icon3);
			activity.groupList.setVisibility(View.INVISIBLE);
			activity.gridView.setVisibility(View.VISIBLE);
			// The grid is rebuilt from the cache each time it is entered, after it becomes
			// visible.
			activity.updateGridView();
		}
	}

}
