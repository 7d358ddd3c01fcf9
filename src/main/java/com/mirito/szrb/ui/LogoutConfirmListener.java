/*
 * Logs the user out when the logout dialog is confirmed. It clears the stored user id, ends a Sina
 * Weibo session if one was used, hides the logout entry, and sends the main screen back to its
 * search tab with a zero badge.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;
import android.view.View;

import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.util.NetworkUtil;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MoreMenuClickListener parent;

    LogoutConfirmListener(MoreMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsHelper.putString(parent.activity, "user_id", null);
        if (PrefsHelper.getBoolean(parent.activity, "is_sina_login")) {
            // The is_sina_login flag is reset only when a valid session was cleared; an invalid
            // session leaves the flag set.
            if (NetworkUtil.isSessionValid(parent.activity)) {
                // 登出sina微博
                NetworkUtil.clearSession(parent.activity);
                PrefsHelper.putBoolean(parent.activity, "is_sina_login", false);
            }
        }

        parent.activity.logoutView.setVisibility(View.GONE);
        Toast2.show(2131099732);
        // Without a main screen instance there is no tab switch and no badge reset.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().switchTab("search");
            MainActivity.updateBadge(0);
        }

    }
}
