/*
 * Handles the negative button of the delete-theme dialog by cancelling the dialog, so no delete
 * task is started.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {
    final MyThemeItemLongClickListener owner;

    DeleteCancelListener2(MyThemeItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
