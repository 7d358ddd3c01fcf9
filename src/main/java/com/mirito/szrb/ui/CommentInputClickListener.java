/*
 * Opens the comment input when comments are allowed, or shows a refusal toast when the activity
 * marks them closed.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;

class CommentInputClickListener implements View.OnClickListener {
	
	final ArticleActivity activity;
	
	CommentInputClickListener(ArticleActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) { 
		// When commentsClosed is set, comments are refused and the input stays hidden.
		if(activity.commentsClosed) {
			Toast2.show(activity.getString(R.string.cannot_comment));
		} else {
			activity.showCommentBar();
			// The input gets focus before the keyboard is requested, because showSoftInput works
			// on a focused view. SHOW_FORCED asks for the keyboard even though the user did not
			// tap the field.
			activity.commentInput.requestFocus();
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(activity.commentInput, InputMethodManager.SHOW_FORCED);
		}
	}

}
