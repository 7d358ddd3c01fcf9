/*
 * Negative button of the logout dialog: it cancels the dialog and leaves the stored user id and
 * session as they were.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class LogoutDismissListener implements DialogInterface.OnClickListener {
    final MoreMenuClickListener parent;

    LogoutDismissListener(MoreMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
