/*
 * Negative button of the delete-reply dialog: it cancels the dialog and leaves the reply list and
 * the server untouched.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final ReplyItemLongClickListener parent;

    DeleteCancelListener(ReplyItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
