package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

/**
 * Deletes a theme through SocialService off the main thread and reports the outcome in a toast. On
 * success it sets the activity's loading flag and starts LoadThemeTask from "0". With loading set,
 * that task replaces the theme list with a fresh first page.
 */
class DeleteThemeTask extends AsyncTask<Void, Void, Boolean> {
    final MyThemeActivity activity;
    private String themeId;
    private String userId;

    DeleteThemeTask(MyThemeActivity activity, String themeId, String userId) {
        this.activity = activity;
        this.themeId = themeId;
        this.userId = userId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean delete = false;
        // Any exception is logged and leaves delete false, so the user sees the failure toast.
        try {
            delete = SocialService.deleteMessage(themeId, userId);
        } catch (Exception e) {
            Logger.debugWithThrowable(activity.tag, "", e);
        }
        return delete;
    }

    @Override
    protected void onPostExecute(Boolean delete) {
        super.onPostExecute(delete);
        if (delete) {
            activity.loading = true;
            new LoadThemeTask(activity, "0").execute(new Void[] {});
            Toast2.show(R.string.myfans_deleteitem_success);
        } else {
            Toast2.show(R.string.myfans_deleteitem_failure);
        }
    }
}
