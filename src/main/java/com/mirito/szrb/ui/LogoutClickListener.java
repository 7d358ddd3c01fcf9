package com.mirito.szrb.ui;

import android.content.DialogInterface;

import com.ixnelio.framework.util.PrefsHelper;

/**
 * Confirming exit clears the stored head image path and closes the main screen.
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsHelper.putString(activity, "head_img_path", null);
        activity.finish();
        // No enter animation is used; only the exit animation resource is applied.
        activity.overridePendingTransition(0, 2130968589);
    }
}
