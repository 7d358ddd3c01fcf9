/*
 * Dispatches taps on the More screen's menu entries. Most entries build an intent that is started
 * at the end. Logout instead opens a confirmation dialog whose buttons are LogoutConfirmListener
 * and LogoutDismissListener.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.ui.WebBrowserActivity;
import com.mirito.szrb.R;

class MoreMenuClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreMenuClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // This entry has no action here; the intent stays null and nothing starts.
            case R.id.auth1Btn:
                break;
            case R.id.feedbackBtn:
                try {
                    // Feedback opens the app's own store listing, built as a market URI from the
                    // package name.
                    String uristr = "market://details?id=" + activity.getApplication().getPackageName();
                    Logger.debug(activity.tag, "Feedback URL: " + uristr);
                    Uri uri = Uri.parse(uristr);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                } catch (Exception e) {
                    // On failure the intent stays null, so the tap is logged but starts nothing.
                    Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
                }
                break;
            case R.id.draftBtn:
                intent = new Intent(activity, DraftListActivity.class);
                break;
            case R.id.aboutBtn:
                intent = new Intent(activity, WebBrowserActivity.class);
                // The browser screen reads its page address from the url extra.
                intent.putExtra("url", "http://about.app.example/about1.html");
                break;
            case R.id.layout_more_apps:
                intent = new Intent(activity, MoreAppsActivity.class);
                break;
            case R.id.layout_logout:
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否确定退出登录?")
                        .setPositiveButton("退出", new LogoutConfirmListener(this))
                        .setNegativeButton("取消", new LogoutDismissListener(this))
                        .show();
                // Returning here skips the shared startActivity step, because the dialog's buttons
                // handle the rest.
                return;
            default:
                break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
