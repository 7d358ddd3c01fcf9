/*
 * Keeps the countView of a WeiboWriteActivity showing how many of 140 characters remain in
 * contentEdit, and recomputes it on every text change.
 */
package com.mirito.szrb.ui.weibo;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {

	final WeiboWriteActivity activity;

	CharCountWatcher(WeiboWriteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// remaining characters out of 140
		int count = 140 - activity.contentEdit.getText().length();
		// The count is read from contentEdit itself, not from the callback arguments. 150 typed
		// characters give 140 - 150 = -10, shown in red; exactly 140 gives 0, shown in black.
		activity.countView.setText(String.valueOf(count));
		if (count < 0) {
			activity.countView.setTextColor(Color.RED);
		} else {
			activity.countView.setTextColor(Color.BLACK);
		}
	}
	
}
