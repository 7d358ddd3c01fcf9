/*
 * Updates the main screen's shared badge view from a broadcast that carries a notification count
 * in the noti_service_num extra.
 */
package com.mirito.szrb.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;

class MessageCountReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MessageCountReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(activity.tag, "myBoradcast received");
        int num = intent.getExtras().getInt("noti_service_num", 0);
        // A missing extra reads as 0 and hides the badge. Any other count below 50 shows as its
        // number on the shape_badge background, so 12 shows "12". A count of 50 or more shows no
        // text on a different background.
        if (num != 0) {
            if (num < 50) {
                MainActivity.badgeView.setText(String.valueOf(num));
                MainActivity.badgeView.setBackgroundResource(R.drawable.shape_badge);
            } else {
                MainActivity.badgeView.setText("");
                MainActivity.badgeView.setBackgroundResource(2130837679);
            }
            MainActivity.badgeView.setVisibility(View.VISIBLE);
        } else {
            MainActivity.badgeView.setVisibility(View.GONE);
        }
    }
}
