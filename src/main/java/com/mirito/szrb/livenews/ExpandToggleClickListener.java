/*
 * Toggles all page groups between expanded and collapsed, keeping the activity's expanded flag and
 * the button icon in step.
 */
package com.mirito.szrb.livenews;

import android.view.View;

import com.mirito.szrb.R;

class ExpandToggleClickListener implements View.OnClickListener {

	final NewsActivity activity;

	ExpandToggleClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The flag decides the direction, not the list's actual state.
		if (activity.expanded) {
			activity.expanded = false;
			activity.expandToggleButton.setBackgroundResource(R.drawable.pagelayout_expand_icon1);
			activity.collapseAllGroups();
		} else {
			activity.expanded = true;
			activity.expandToggleButton.setBackgroundResource(R.drawable.livenews_collapse_icon);
			activity.expandAllGroups();
		}
	}

}
