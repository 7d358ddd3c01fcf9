package com.mirito.szrb.ui;

import android.view.View;

import com.mirito.szrb.R;

/**
 * Maps each bottom tab view id to the tab name passed to switchTab.
 */
class NavClickListener implements View.OnClickListener {
    final MainActivity activity;

    NavClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored, so a new tab needs its own case.
        switch (v.getId()) {
            case R.id.tab_news:
                activity.switchTab("news");
                break;
            case R.id.tab_edit:
                activity.switchTab("edit");
                break;
            case R.id.tab_search:
                activity.switchTab("search");
                break;
            case R.id.tab_weibo:
                activity.switchTab("weibo");
                break;
            case R.id.tab_activities:
                activity.switchTab("activities");
                break;
            case R.id.tab_user:
                activity.switchTab("user");
                break;
        }
    }
}
