/*
 * Marks the pager's current page as selected in the popup list, refreshes that list and shows the
 * popup at offset 0,0.
 */
package com.mirito.szrb.ui;

import android.view.View;

/**
 * 
 * 手动更新，更新popup和开启新popup
 * 
 */
class PageLayoutRefreshListener implements View.OnClickListener{
	
	final PageLayoutActivity activity;

    PageLayoutRefreshListener(PageLayoutActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.popupAdapter.setSelectedPosition(activity.currentPage);
        activity.popupAdapter.notifyDataSetChanged();
        activity.showPopup(0,0);
	}
}
