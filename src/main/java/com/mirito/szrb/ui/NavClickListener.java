/*
 * Maps each bottom navigation button to the tab name that MainActivity.switchTab expects; any
 * other id is ignored.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.mirito.szrb.R;

class NavClickListener implements View.OnClickListener {
    final MainActivity activity;

    NavClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Button ids do not match tab names by number: for example, btn_tabs3 opens search and
            // btn_tabs2 opens activities, so this mapping has to stay in step with the layout.
            case R.id.btn_tabs1:
                activity.switchTab("news");
                break;
            case R.id.btn_tabs4:
                activity.switchTab("edit");
                break;
            case R.id.btn_tabs3:
                activity.switchTab("search");
                break;
            case R.id.btn_tabs6:
                activity.switchTab("weibo");
                break;
            case R.id.btn_tabs2:
                activity.switchTab("activities");
                break;
            case R.id.btn_tabs5:
                activity.switchTab("user");
                break;
        }
    }
}
