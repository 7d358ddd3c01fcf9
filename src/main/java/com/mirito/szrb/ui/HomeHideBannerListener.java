/*
 * Hides the home header banner area when clicked; LoadBannerTask makes it visible again when it
 * next finds banner text.
 */
package com.mirito.szrb.ui;

import android.view.View;

class HomeHideBannerListener implements View.OnClickListener {
	
	final HomeActivity2 activity;
	
	HomeHideBannerListener(HomeActivity2 a) {
		activity = a;
	}
	
	public void onClick(View v) {
		activity.headerLayout.setVisibility(View.GONE);
	}
}
