/*
 * Shows the activity's prepared exit dialog; the dialog's own buttons decide whether the screen
 * finishes.
 */
package com.mirito.szrb.ui;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final LoginEditPersonalActivity activity;

    ShowDialogClickListener(LoginEditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.show();
    }
}
