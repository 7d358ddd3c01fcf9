/*
 * Picking a page in the popup closes the popup, moves the shared static viewPager to that position
 * and records it as currentPage.
 */
package com.mirito.szrb.ui;

import android.view.View;
import android.widget.AdapterView;

class PageSelectListener implements AdapterView.OnItemClickListener {
    final PageLayoutActivity activity;

    PageSelectListener(PageLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.popupWindow.dismiss();
        PageLayoutActivity.viewPager.setCurrentItem(position);
        activity.currentPage = position;
    }
}
