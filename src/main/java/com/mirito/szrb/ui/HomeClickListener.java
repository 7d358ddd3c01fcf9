/*
 * Handles the home header clicks: the search area reloads the feed and the banners from the start,
 * and the menu button opens PublishActivity.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;

import com.mirito.szrb.R;

class HomeClickListener implements View.OnClickListener {
	
	final HomeActivity2 activity;
	
	HomeClickListener(HomeActivity2 a) {
		activity = a;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_header_search_area:
			// pendingScroll makes LoadItemListTask replace rather than append the column lists and
			// scroll both to the top; the column heights restart at zero to match.
			activity.pendingScroll = true;
			activity.leftHeight = 0;
			activity.rightHeight = 0;
			activity.loadData("0", "0");
			new LoadBannerTask(activity).execute();
			break;
			
		case R.id.home_header_menu_btn:
			Intent intent = new Intent(activity, PublishActivity.class);
			activity.startActivity(intent);
			break;
		}
	}

}
