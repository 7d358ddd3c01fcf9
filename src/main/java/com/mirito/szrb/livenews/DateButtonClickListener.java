/*
 * When the title button is tapped, opens the date picker preset to the current paper date and
 * returns the screen to the expanded list view. Nothing happens until a paper date is known.
 */
package com.mirito.szrb.livenews;

import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;

class DateButtonClickListener implements View.OnClickListener {

	final NewsActivity activity;

	DateButtonClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			if (activity.paperDate != null) {
				switch (v.getId()) {
				case R.id.pagelayout_myname:
					activity.datePicker.show();
					if (activity.paperDate != null) {
						// Parses yyyyMMdd: 20110307 gives 2011, month index 2 (the picker counts
						// months from 0) and day 7.
						activity.datePicker.updateDate(Integer.parseInt(activity.paperDate.substring(0, 4)), Integer
								.parseInt(activity.paperDate.substring(4, 6)) - 1, Integer.parseInt(activity.paperDate
								.substring(6, 8)));

						activity.gridMode = false;
						activity.pageToggleButton.setBackgroundResource(R.drawable.pagelayout_switch_icon);
						activity.expandAllGroups();
						activity.groupList.setVisibility(View.VISIBLE);
						activity.gridView.setVisibility(View.INVISIBLE);
					}
					break;
				}
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
		}
	}
}
