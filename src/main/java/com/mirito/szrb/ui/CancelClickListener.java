/*
 * Dialog button handler that only cancels the dialog; the activity reference it holds is never
 * read here.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final LoginEditPersonalActivity activity;

    CancelClickListener(LoginEditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
