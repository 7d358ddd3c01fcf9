package com.mirito.szrb.ui;

import android.content.DialogInterface;

/**
 * Leaves the main screen as it is and only dismisses the exit dialog.
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
