/*
 * Keeps a header showing how many of 140 characters remain in the share text, recomputed on every
 * text change.
 */
package com.mirito.szrb.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.mirito.szrb.R;

class ShareTextWatcher implements TextWatcher {
	
	final ShareActivity activity;

	ShareTextWatcher(ShareActivity activity) {
		this.activity = activity;
	}

	private void updateCount() {
		// For example, 150 characters gives -10, shown through the over-limit string as "10" in
		// red. Exactly 140 characters gives 0 in black.
		int remaining = 140 - activity.contentEdit.getText().length();
		if (remaining < 0) {
			String s = String.format(
					activity.getString(R.string.weibo_content_out_limit),
					new Object[] { String.valueOf(Math.abs(remaining)) });
			activity.headerView.setText(s);
			activity.headerView.setTextColor(Color.RED);
		} else {
			String s = String.format(
					activity.getString(R.string.weibo_content_limit),
					new Object[] { String.valueOf(Math.abs(remaining)) });
			activity.headerView.setText(s);
			activity.headerView.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Only onTextChanged acts; the other two callbacks are required by TextWatcher and are left
	 * empty.
	 */
	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		updateCount();
	}

}
