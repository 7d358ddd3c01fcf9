/*
 * Keeps the forward_sina preference in step with the check box. When the box is checked but no
 * valid authorization exists, it authorizes the share platform first.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.ixnelio.framework.util.PrefsHelper;

class SinaForwardClickListener implements View.OnClickListener {
    final MoreActivity activity;

    SinaForwardClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.forwardSinaCheckBox.isChecked()) {
            // The preference is not set here: AuthResultHandler sets it, and the box, once
            // authorization reports back.
            if (!activity.sharePlatform.isValid()) {
                activity.sharePlatform.setPlatformActionListener(activity.shareListener);
                activity.sharePlatform.authorize();
            } else {
                PrefsHelper.putBoolean(activity, "forward_sina", true);
            }
        } else {
            PrefsHelper.putBoolean(activity, "forward_sina", false);
        }
    }

}
