/*
 * Updates the picture counter text whenever the pager selects a page.
 */
package com.mirito.szrb.ui;

class PicturePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final ShowPictureActivity activity;
	
	PicturePageChangeListener(ShowPictureActivity activity) { this.activity = activity; }

	@Override
	public void onPageSelected(int pos) {
		// Shows a 1-based position over the total, e.g. selecting page 0 of 5 displays "1 / 5".
		// The text is not changed while the list is null.
		if(activity.pictureUrls != null) {
			//PageIndex starts from 0
			activity.pageCountView.setText(String.valueOf(pos + 1) + " / " + activity.pictureUrls.size());
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

}
