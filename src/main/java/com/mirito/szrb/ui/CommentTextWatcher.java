package com.mirito.szrb.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Highlights the send button while the reply holds more than blanks.
 */
class CommentTextWatcher implements TextWatcher {

	final ItemDetailActivity activity;

	CommentTextWatcher(ItemDetailActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		// trim() strips only characters up to U+0020, so a reply of "   " leaves the button
		// unselected.
		activity.sendButton.setSelected(editable.toString().trim().length() > 0);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
