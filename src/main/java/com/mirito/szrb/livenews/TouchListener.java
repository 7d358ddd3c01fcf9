/*
 * Hides the top bar on an upward drag of more than 50 pixels from the touch-down point and shows
 * it on a downward one.
 */
package com.mirito.szrb.livenews;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

	final NewsActivity activity;

	TouchListener(NewsActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			activity.touchDownY = event.getY();

			break;
		case MotionEvent.ACTION_MOVE:

			activity.touchY = event.getY();

			// 向上滚
			if (activity.touchDownY - activity.touchY > 50) {

				if (activity.headerVisible) {

					activity.hideHeader();

					activity.headerVisible = false;
				}
				// 向下滚
			} else if (activity.touchDownY - activity.touchY < -50) {
				if (!activity.headerVisible) {

					activity.showHeader();

					activity.headerVisible = true;
				}
			}

			break;
		}
		// Returning false leaves the event to the view, so scrolling still works.
		return false;
	}

}
