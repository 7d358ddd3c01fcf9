package com.mirito.szrb.comment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Highlights the submit button while the comment holds more than blanks.
 */
class CommentTextWatcher implements TextWatcher {

	final CommentActivityGroup activity;

	CommentTextWatcher(CommentActivityGroup activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		activity.submitButton.setSelected(editable.toString().trim().length() > 0);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
