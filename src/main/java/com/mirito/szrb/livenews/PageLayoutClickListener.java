/*
 * Opens the page-layout screen for the current paper date.
 */
package com.mirito.szrb.livenews;

import android.content.Intent;
import android.view.View;

import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.ui.PageLayoutActivity;
import com.mirito.szrb.util.DisplayUtils;

import java.util.Date;

class PageLayoutClickListener implements View.OnClickListener {

	final NewsActivity activity;

	PageLayoutClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, PageLayoutActivity.class);
		// With no date yet, today's compact date is stored in paperDate itself before it is
		// passed, so the activity keeps that date afterwards.
		if (StringUtils.isEmpty(activity.paperDate)) {
			activity.paperDate = DisplayUtils.formatCompactDate(new Date());
		}
		intent.putExtra("pagelayout_date", activity.paperDate);
		activity.startActivity(intent);
	}
}
