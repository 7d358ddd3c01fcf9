/*
 * Hosts child activities as views: startTab runs an intent under an id and returns its decor view.
 * Key-up events go to the parent first.
 */
package com.mirito.szrb.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

public class TabGroupActivity extends ActivityGroup {

	public View startTab(String id, Intent intent) {
		return getLocalActivityManager().startActivity(id, intent)
				.getDecorView();
	}

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
		try {
			return this.getParent().onKeyUp(keyCode, msg);
		} catch (Exception e) {
			return super.onKeyUp(keyCode, msg);
		}
	}
}
