/*
 * Keeps the two home feed columns aligned and triggers paging. Every onScroll copies the scrolled
 * list's first position and pixel offset onto both lists. When scrolling stops or a touch scroll
 * starts, it realigns if the first child tops differ. Once either list shows its last row and
 * autoScrollEnabled is set, it asks the activity for the page after each column's last item id.
 */
package com.mirito.szrb.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class HomeScrollSyncAltListener implements AbsListView.OnScrollListener {
	
	final HomeActivity2 activity;
	
	private final ListView listView;
	private final ListView listView2;

	HomeScrollSyncAltListener(HomeActivity2 a, ListView lv1, ListView lv2) {
		activity = a;
		listView = lv1;
		listView2 = lv2;
	}

	/**
	 * arg1 is the first visible position; there is no threshold, so both lists, the scrolled one
	 * included, are repositioned on every scroll callback.
	 */
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		View c = arg0.getChildAt(0);
		if (c != null) {
			int index = arg1;
			int top = c.getTop();
			listView2.setSelectionFromTop(index, top);
			listView.setSelectionFromTop(index, top);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			View c = view.getChildAt(0);
			if (c != null) {
				int top = c.getTop();
				View compare = listView.getChildAt(0);
				int otherTop = compare.getTop();
				int index = view.getFirstVisiblePosition();
				if (top != otherTop) {
					listView2.setSelectionFromTop(index, top);
					listView.setSelectionFromTop(index, top);
				}
			}
			
			if (view.getLastVisiblePosition() == view.getCount() - 1 || 
					listView.getLastVisiblePosition() == listView.getCount() - 1) {
				if (activity.autoScrollEnabled) {
					// Clearing pendingScroll makes LoadItemListTask append the new page to the
					// existing columns instead of replacing them.
					activity.pendingScroll = false;
					// load more
					activity.loadData(activity.lastItemId(activity.leftItems),
							activity.lastItemId(activity.rightItems));
				}
			}
		}
	}
}
