/*
 * Checks the trimmed comment before submitting. Empty input, or input shorter than two characters
 * after StringUtils.clean, shows a tip; anything longer starts a SubmitTask with the trimmed text.
 */
package com.mirito.szrb.comment;

import android.view.View;

import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;

class SubmitClickListener implements android.view.View.OnClickListener {
	final CommentActivityGroup activity;

	SubmitClickListener(CommentActivityGroup activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String comment = activity.commentInput.getText().toString().trim();
		int length = StringUtils.clean(comment).length();
		if (length == 0) {
			Toast2.show(activity.getString(R.string.tip_empty_input_comment));
		} else if (length < 2) {
			// The minimum length, 2, is also filled into the message format.
			Toast2.show(String.format(activity.getString(R.string.too_short_comment), 2));
		} else {
			new SubmitTask(activity).execute(comment);
		}
	}
}
