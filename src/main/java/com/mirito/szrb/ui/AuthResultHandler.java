/*
 * Turns the share platform's authorization results, posted as messages, into UI updates. Every
 * message first re-syncs the forward check box with the platform's validity, and msg.what then
 * picks the toast.
 */
package com.mirito.szrb.ui;

import android.os.Handler;
import android.os.Message;

import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.view.Toast2;

class AuthResultHandler extends Handler {
    final MoreActivity activity;

    AuthResultHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A valid platform also stores forward_sina as true; an invalid one only unchecks the box
        // and leaves the stored preference as it is.
        if (activity.sharePlatform.isValid()) {
            activity.forwardSinaCheckBox.setChecked(true);
            PrefsHelper.putBoolean(activity, "forward_sina", true);
        } else {
            activity.forwardSinaCheckBox.setChecked(false);
        }
        // Only 1 and -1 show a toast; 0, sent on cancel, still re-syncs the box above but shows
        // nothing.
        switch (msg.what) {
            case -1:
                Toast2.show("授权失败");
                break;
            case 1:
                Toast2.show("授权成功");
                break;
        }
    }
}
