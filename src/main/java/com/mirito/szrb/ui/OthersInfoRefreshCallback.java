/*
 * Pull-to-refresh handler for OthersInfoActivity that reloads its data through the activity's
 * loadData.
 */
package com.mirito.szrb.ui;

import com.ixnelio.framework.view.RefreshListener;

class OthersInfoRefreshCallback implements RefreshListener {
    final OthersInfoActivity activity;

    OthersInfoRefreshCallback(OthersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData();
    }
}
