/*
 * Counts down the characters left for the signature: after each change it writes maxLength minus
 * the text's length into the activity's count view, and other edit types show no count.
 */
package com.mirito.szrb.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * For the signature, shows how many of the maxLength characters remain.
 */
class EditNameTextWatcher implements TextWatcher {

	final EditNameAndSignatureActivity activity;

	EditNameTextWatcher(EditNameAndSignatureActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		if ("signature".equals(activity.editType)) {
			// For example, maxLength 30 with 12 characters typed shows 18.
			activity.countText.setText(String.valueOf(activity.maxLength - editable.length()));
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
