/*
 * Fetches one page of up to 10 entries from SocialService.getMessageList for the follow screen.
 * The result is then installed in a new FollowAdapter on the list.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.adapter.FollowAdapter;
import com.mirito.szrb.service.SocialService;

import java.util.List;

class LoadFollowsTask extends AsyncTask<Void, Void, List> {
    final MyFollowActivity activity;

    private boolean refresh = false;

    public LoadFollowsTask(MyFollowActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected List doInBackground(Void... params) {
        List result = null;
        try {
            // pageId is a string parsed here; a non-numeric value throws inside the try, is
            // logged, and leaves the result null.
            result = SocialService.getMessageList(Integer.valueOf(activity.pageId).intValue(), 10, "0");
        } catch (Exception ex) {
            Logger.errorWithThrowable(activity.tag, "", ex);
        }
        return result;
    }

    @Override
    protected void onPostExecute(List result) {
        super.onPostExecute(result);
        // A fresh adapter is built on every run with the refresh flag from the constructor, even
        // when the result is null.
        activity.followAdapter = new FollowAdapter(activity, result, refresh);
        activity.followList.setAdapter(activity.followAdapter);
        activity.followAdapter.notifyDataSetChanged();
    }
}
