/*
 * Loads one page (size 10) of a user's own posts into MyThemeActivity's theme list. It is started
 * with "0" for a first page, or with the last shown id to continue. onPostExecute replaces the
 * list when the activity's loading flag is set and appends otherwise, then updates hasMore and the
 * load-more button. Progress is shown before the call and hidden afterwards, whether or not the
 * call succeeded.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

import java.util.List;

class LoadThemeTask extends AsyncTask<Void, Void, List> {
    final MyThemeActivity activity;
    private String lastId;

    public LoadThemeTask(MyThemeActivity activity, String lastId) {
        this.activity = activity;
        this.lastId = lastId;
    }

    @Override
    protected List doInBackground(Void... params) {
        List list = null;
        try {
            // Any exception is logged and yields null.
            list = SocialService.getSomeonePostList(activity.userId, 10, lastId);
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, "", e);
        }
        return list;
    }

    @Override
    protected void onPostExecute(List items) {
        super.onPostExecute(items);

        activity.hideProgress();
        activity.loadMoreProgress.setVisibility(View.GONE);
        activity.themeList.onRefreshComplete();
        // On null, the list, hasMore and the button keep their previous state; only the progress
        // views and the refresh header are reset.
        if (items != null) {
            if (activity.loading) {
                activity.themes = items;
            } else {
                // When appending before any list exists, the fetched page simply becomes the list.
                if (activity.themes == null) {
                    activity.themes = items;
                } else {
                    activity.themes.addAll(items);
                }
            }
            activity.themeAdapter.setData(activity.themes);
            activity.themeAdapter.notifyDataSetChanged();

            // A short page marks the end. For example, 7 items clear hasMore and make the button
            // unclickable. Exactly 10 items keep the button active, so the next click may fetch an
            // empty page.
            if (items.size() < 10) {
                activity.hasMore = false;
                activity.loadMoreButton.setText(activity.getString(R.string.loadmore_none));
                activity.loadMoreButton.setClickable(false);
            } else {
                activity.hasMore = true;
                activity.loadMoreButton.setText(activity.getString(R.string.loadmore));
                activity.loadMoreButton.setClickable(true);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
        activity.loadMoreProgress.setVisibility(View.VISIBLE);
    }
}
