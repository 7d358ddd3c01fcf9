package com.mirito.szrb.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the article's comment input in inputText and highlights the send button while it holds
 * more than blanks.
 */
class SearchTextWatcher implements TextWatcher {

	final ArticleActivity activity;

	SearchTextWatcher(ArticleActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		// Keeps the untrimmed text. Only the highlight check trims.
		activity.inputText = editable.toString();
		activity.sendButton.setSelected(activity.inputText.trim().length() > 0);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
