/*
 * Validates the typed comment and, if it passes, starts a CommentSubmitTask with it.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;

class CommentSubmitListener2 implements View.OnClickListener {
	
	final ArticleActivity activity;
	
	CommentSubmitListener2(ArticleActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		String input = activity.commentInput.getText().toString().trim();
		final int minLen = 2;
		// The checks run on the cleaned text, but the task receives the trimmed original input.
		String normalized = StringUtils.clean(input);
		if(normalized.length() == 0) {
			Toast2.show(activity.getString(R.string.empty_comment));
			return;
		}
		// With minLen 2, a one-character comment such as "a" gets the minimum-length toast,
		// formatted with 2.
		if(normalized.length() < minLen) {
			String tip = String.format(activity.getString(R.string.comment_min_chars), minLen);
			Toast2.show(tip);
			return;
		}
		new CommentSubmitTask(activity).execute(new String[]{input});
	}

}
