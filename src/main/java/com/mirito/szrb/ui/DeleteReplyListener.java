/*
 * Positive button of the delete-reply confirmation dialog, built by the long-click listener with
 * the reply that was pressed.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

import com.mirito.szrb.model2.PaperArticle;

class DeleteReplyListener implements DialogInterface.OnClickListener {
    final ReplyItemLongClickListener parent;

    private final PaperArticle reply;

    DeleteReplyListener(ReplyItemLongClickListener parent, PaperArticle reply) {
        this.parent = parent;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed row can yield a null reply, and then no task starts; otherwise the task gets
        // the reply's author value and the activity's lastReplyId.
        if (reply != null) {
            new DeleteReplyTask(parent.activity, reply.getAuthor(), parent.activity.lastReplyId).execute();
        }
    }
}
