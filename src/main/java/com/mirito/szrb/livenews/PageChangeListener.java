/*
 * Keeps the header pager's indicator in step with the selected page; scroll events do nothing.
 */
package com.mirito.szrb.livenews;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final NewsActivity activity;
	
	PageChangeListener(NewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int page, float percent, int offsetPixels) {
	}
	
	@Override
	public void onPageSelected(int page) {
		// page counts from 0, matching the start position 0 given to initIndicators.
		activity.indexerView.setCurrentPosition(page);
	}
}
