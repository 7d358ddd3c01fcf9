/*
 * Pull-to-refresh handler: sets loading so LoadRepliesTask replaces the list, and restarts paging
 * from cursor "0".
 */
package com.mirito.szrb.ui;

import com.ixnelio.framework.view.OnRefreshListener;

class ReplyRefreshListener implements OnRefreshListener {
    final MyReplyActivity activity;

    ReplyRefreshListener(MyReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loading = true;
        new LoadRepliesTask(activity, "0").execute();
    }
}
