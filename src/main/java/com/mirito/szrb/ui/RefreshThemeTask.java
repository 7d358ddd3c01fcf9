/*
 * Loads one page (size 10) of the messages the user liked into MyThemeActivity's theme list. It is
 * the showCollected counterpart of LoadThemeTask and updates the list, hasMore and the load-more
 * button the same way. Started with "0" it fetches the first page; started with the last shown id
 * it fetches the next one.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

import java.util.List;

class RefreshThemeTask extends AsyncTask<Void, Void, List> {
    final MyThemeActivity activity;
    private String lastId;

    public RefreshThemeTask(MyThemeActivity activity, String lastId) {
        this.activity = activity;
        this.lastId = lastId;
    }

    @Override
    protected List doInBackground(Void... params) {
        List list = null;
        try {
            // Exceptions are logged and give null. Progress and refresh state are then reset, but
            // the list and the button are left as they were.
            list = SocialService.getMyLikedMessageList(activity.userId, 10,
                    lastId);
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, "", e);
        }
        return list;
    }

    @Override
    protected void onPostExecute(List items) {
        super.onPostExecute(items);

        activity.hideProgress();
        activity.themeList.onRefreshComplete();
        activity.loadMoreProgress.setVisibility(View.GONE);
        if (items != null) {
            // A refresh (loading set) replaces the list; the footer button appends.
            if (activity.themes == null || activity.loading) {
                activity.themes = items;
            } else {
                activity.themes.addAll(items);
            }
            activity.themeAdapter.setData(activity.themes);
            activity.themeAdapter.notifyDataSetChanged();

            // Fewer than 10 items, for example 4, mean there is no further page: hasMore is
            // cleared and the button becomes unclickable with the "none" text. A full page of 10
            // keeps the button active.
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
