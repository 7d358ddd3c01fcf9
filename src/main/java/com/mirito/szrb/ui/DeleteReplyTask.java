/*
 * Deletes one reply through SocialService off the main thread. Back on the main thread it either
 * reloads the reply list from the start or shows a failure toast.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.service.SocialService;

class DeleteReplyTask extends AsyncTask<Void, Void, Boolean> {
    final MyReplyActivity activity;

    private String replyId;

    private String userId;

    DeleteReplyTask(MyReplyActivity activity, String replyId, String userId) {
        this.activity = activity;
        this.replyId = replyId;
        this.userId = userId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean result = false;
        // Any exception from the service counts as a failed delete, so the task reports failure
        // instead of crashing.
        try {
            result = SocialService.deleteReply(replyId, this.userId);
        } catch (Exception e) {
            Logger.debugWithThrowable(activity.tag, "", e);
            result = false;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Setting loading before the reload makes LoadRepliesTask replace the list instead of
        // appending to it, so the deleted reply disappears; the cursor "0" starts again from the
        // first page.
        if (result == true) {
            activity.loading = true;
            new LoadRepliesTask(activity, "0").execute();
            Toast2.show(2131099715);
        } else {
            Toast2.show(2131099716);
        }
    }

}
