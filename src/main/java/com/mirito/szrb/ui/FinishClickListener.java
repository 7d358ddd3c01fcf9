/*
 * Dialog button handler that closes the personal-info edit screen by finishing the activity,
 * without starting any update.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final LoginEditPersonalActivity activity;

    FinishClickListener(LoginEditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
