/*
 * Opens MyThemeActivity for the user shown on this profile, passing that user's id as the
 * "sruserid" extra.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;

class OpenThemeListClickListener implements View.OnClickListener {
    final OthersInfoActivity activity;

    OpenThemeListClickListener(OthersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyThemeActivity.class);
        intent.putExtra("sruserid", activity.userId);
        activity.startActivity(intent);
    }
}
