/*
 * Touch listener that closes the activity's comment bar when a finger lifts.
 */
package com.mirito.szrb.ui;

import android.view.MotionEvent;
import android.view.View;

class ArticleTouchUpListener implements View.OnTouchListener {
	
	final ArticleActivity activity;
	
	ArticleTouchUpListener(ArticleActivity activity) { this.activity = activity; }

	@Override
	public boolean onTouch(View view, MotionEvent evt) {
		int action = evt.getAction();
		if(action == MotionEvent.ACTION_UP) {
			activity.closeCommentBar();
		}
		// Returning false leaves the event unconsumed, so the view still handles it normally.
		return false;
	}
	
}
