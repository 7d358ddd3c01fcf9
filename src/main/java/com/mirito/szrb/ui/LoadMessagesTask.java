/*
 * Loads the first page of another user's posts for OthersInfoActivity and shows them through its
 * post adapter. onPreExecute swaps the load-more button for its progress bar. onPostExecute swaps
 * them back whatever the result, so the button returns even after a failure.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

import java.util.List;

class LoadMessagesTask extends AsyncTask<Void, Void, List> {
    final OthersInfoActivity activity;

    LoadMessagesTask(OthersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void... params) {
        List messages;
        try {
            // The arguments sit where LoadThemeTask passes its page size and last id, so this call
            // always starts from "0" with 2 in the size position.
            messages = SocialService.getSomeonePostList(activity.userId, 2, "0");
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, "", e);
            messages = null;
        }
        return messages;
    }

    @Override
    protected void onPostExecute(List messages) {
        super.onPostExecute(messages);
        activity.loadMoreButton.setVisibility(View.VISIBLE);
        activity.loadMoreProgress.setVisibility(View.GONE);
        if (messages != null) {
            // Here a set loading flag appends to the existing posts and a clear flag replaces
            // them. A null result from a failed call keeps the old list and shows a toast.
            if (activity.loading) {
                activity.posts.addAll(messages);
            } else {
                activity.posts = messages;
            }
            activity.postAdapter.setData(activity.posts);
            activity.postAdapter.notifyDataSetChanged();
        } else {
            Toast2.show(activity.getString(R.string.notice_loadmessage_failed));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.loadMoreProgress.setVisibility(View.VISIBLE);
    }
}
