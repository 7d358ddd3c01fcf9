/*
 * Load-more button handler: asks LoadRepliesTask for the page after the last reply already shown.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.ixnelio.framework.log.Logger;

class ReloadRepliesClickListener implements View.OnClickListener {
    final MyReplyActivity activity;

    ReloadRepliesClickListener(MyReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String last_id;
            // Clearing loading makes the task append the page instead of replacing the list;
            // errors while computing the cursor are only logged.
            activity.loading = false;
            last_id = activity.getLastId(activity.replies);
            new LoadRepliesTask(activity, last_id).execute();
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, "", e);
        }
    }

}
