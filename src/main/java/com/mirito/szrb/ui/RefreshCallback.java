/*
 * Pull-to-refresh for MyThemeActivity. It sets loading so that the result replaces the list and
 * restarts from "0". It uses RefreshThemeTask for collected items and LoadThemeTask otherwise.
 */
package com.mirito.szrb.ui;

import com.ixnelio.framework.view.RefreshListener;

class RefreshCallback implements RefreshListener {
    final MyThemeActivity activity;

    RefreshCallback(MyThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        activity.loading = true;
        if (activity.showCollected) {
            new RefreshThemeTask(activity, "0").execute(new Void[] {});
        } else {
            new LoadThemeTask(activity, "0").execute(new Void[] {});
        }
    }
}
