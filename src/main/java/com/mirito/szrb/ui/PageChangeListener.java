/*
 * LoadPagesTask attaches this listener to the pager, and it reaches PageLayoutActivity through
 * that task. Any change in scroll state shows hidden bars and restarts the hide timer. Selecting a
 * page updates the title and currentPage.
 */
package com.mirito.szrb.ui;

import android.support.v4.view.ViewPager;

/**
 * 滑动时显示标题栏并重新计时
 * 
 * 切换页面时，记录当前页面
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final LoadPagesTask owner;
	
	PageChangeListener(LoadPagesTask task) {
		owner = task;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		if (owner.activity.titleHidden)
			owner.activity.showBars();
		owner.activity.hideTitleTimer.cancel();
		owner.activity.hideTitleTimer.start();
	}
	@Override
	public void onPageSelected(int position) {
		// 页面切换完成的状态
		if (owner.activity.pages != null)
			owner.activity.titleText.setText(owner.activity.pages.get(position).getEPageName());
		owner.activity.currentPage = position;
	}
	
}
