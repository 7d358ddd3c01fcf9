/*
 * Column scroll sync that tolerates small drift. onScroll repositions both lists only when the
 * scrolled list's first child top differs from listView's by 7 pixels or more. The idle or
 * touch-scroll state realigns only listView. The same end-of-list check then loads the next page
 * after each column's last item id when autoScrollEnabled is set.
 */
package com.mirito.szrb.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class HomeScrollSyncListener implements AbsListView.OnScrollListener {
	
	final HomeActivity2 activity;
	
	private final ListView listView;
	private final ListView listView2;

	HomeScrollSyncListener(HomeActivity2 a, ListView lv1, ListView lv2) {
		activity = a;
		listView = lv1;
		listView2 = lv2;
	}

	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		View c = arg0.getChildAt(0);
		if (c != null) {
			int index = arg1;
			int top = c.getTop();
			View compare = listView.getChildAt(0);
			int otherTop = compare.getTop();
			// only resync when the offset differs by at least this many pixels
			int space = 7;
			// Example: with otherTop 100, a top of 95 stays inside the band and nothing moves,
			// while 93 or 107 resyncs both lists.
			if (otherTop - space >= top || top >= otherTop + space) {
				listView.setSelectionFromTop(index, top);
				listView2.setSelectionFromTop(index, top);
			}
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
				// Only listView is moved here, so it follows whichever list reported the state
				// change.
				if (top != otherTop)
					listView.setSelectionFromTop(index, top);
			}
			
			if (view.getLastVisiblePosition() == view.getCount() - 1 || 
					listView.getLastVisiblePosition() == listView.getCount() - 1) {
				if (activity.autoScrollEnabled) {
					// With pendingScroll false the next result is appended to the existing column
					// lists.
					activity.pendingScroll = false;
					// load more
					activity.loadData(activity.lastItemId(activity.leftItems),
							activity.lastItemId(activity.rightItems));
				}
			}
		}
	}
}
