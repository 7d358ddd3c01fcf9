/*
 * Checks the pull threshold and the one-refresh-at-a-time rule of PullToRefreshListView by sending
 * it synthetic drags that start at the top.
 */
package com.ixnelio.framework.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView list;
	private int refreshes;

	private void pull(float distance) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The move comes in two steps, half the distance and then all of it, so the list sees a
		// drag in progress before the release at the full distance.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + distance / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
	}

	@Test
	public void pullPastHeaderRefreshesOnceUntilComplete() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity, null);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"一", "二"}));
		activity.setContentView(list);
		// 刷新头是列表的头部视图，点击位置要减去它
		assertEquals(1, list.getHeaderViewsCount());

		list.setOnRefreshListener(() -> refreshes++);
		pull(60);
		// A 60 px pull does not reach past the header, so no refresh starts.
		assertEquals(0, refreshes);
		pull(600);
		assertEquals(1, refreshes);
		pull(600);
		// While a refresh is running, another long pull does not start a second one.
		assertEquals(1, refreshes);

		// Ending the refresh re-arms the list, so the next long pull refreshes again.
		list.onRefreshComplete();
		pull(600);
		assertEquals(2, refreshes);
	}
}
