/*
 * When a reply row is long-pressed, asks for confirmation before deleting it and hands the pressed
 * reply to the dialog's positive button.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mirito.szrb.model2.PaperArticle;

class ReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyReplyActivity activity;

    ReplyItemLongClickListener(MyReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PaperArticle reply = (PaperArticle) parent.getItemAtPosition(position);
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("删除本条评论?")
                .setPositiveButton("确定", new DeleteReplyListener(this, reply))
                .setNegativeButton("取消", new DeleteCancelListener(this))
                .show();
        // Returning true marks the long press as consumed, so the list does not also treat it as a
        // normal tap.
        return true;
    }
}
