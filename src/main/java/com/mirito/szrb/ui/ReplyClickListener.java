/*
 * Starts a reply to one article's author: it records the author as the activity's replyToId, opens
 * the input panel, focuses the comment field and forces the soft keyboard up. A null item makes
 * the click do nothing.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mirito.szrb.model2.PaperArticle;

class ReplyClickListener implements View.OnClickListener {
    
    final ItemDetailActivity activity;
    
    private final PaperArticle item;
    
    ReplyClickListener(ItemDetailActivity activity, PaperArticle item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            activity.replyToId = item.getAuthor();
			activity.showInputPanel();
			// The field is focused before the keyboard is requested, so showSoftInput targets
			// commentInput.
			activity.commentInput.requestFocus();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(activity.commentInput , InputMethodManager.SHOW_FORCED);
        }
    }

}
