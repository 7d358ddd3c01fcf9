/*
 * Loads one page of the user's replies, at most 10, and merges it into MyReplyActivity's list. The
 * activity's loading flag picks how: true replaces the list, as after a pull-to-refresh or a
 * delete, and false appends to it, as for the load-more button. The constructor's lastId is the
 * paging cursor, and callers pass "0" to start over.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.service.SocialService;

import java.util.List;

class LoadRepliesTask extends AsyncTask<Void, Void, List> {
    final MyReplyActivity activity;

    String lastId;

    public LoadRepliesTask(MyReplyActivity activity, String lastId) {
        this.activity = activity;
        this.lastId = lastId;
    }

    @Override
    protected List doInBackground(Void... params) {
        List result = null;
        try {
            result = SocialService.getMyReplyList(activity.lastReplyId, 10, lastId);

        } catch (Exception ex) {
            Logger.errorWithThrowable(activity.tag, "", ex);
        }
        return result;
    }

    @Override
    protected void onPostExecute(List result) {
        super.onPostExecute(result);
        activity.loadMoreButton.setVisibility(View.VISIBLE);
        activity.loadMoreProgress.setVisibility(View.GONE);
        activity.replyList.onRefreshComplete();
        // A null result means the service call failed; the existing list stays and only a toast is
        // shown.
        if (result != null) {
            if (activity.loading) {
                activity.replies = result;
            } else {
                if (activity.replies == null) {
                    activity.replies = result;
                } else {
                    activity.replies.addAll(result);
                }
            }
            activity.replyAdapter.setItems(activity.replies);
            activity.replyAdapter.notifyDataSetChanged();

            // Fewer than 10 rows means the last page was reached: for example 7 rows switch the
            // button to its other text and make it unclickable, while exactly 10 keep it
            // clickable.
            if (result.size() < 10) {
                activity.loadMoreButton.setText(activity.getString(2131099750));
                activity.loadMoreButton.setClickable(false);
            } else {
                activity.loadMoreButton.setText(activity.getString(2131099749));
                activity.loadMoreButton.setClickable(true);
            }
        } else {
            Toast2.show(activity.getString(2131099661));
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Swapping the button for the progress view keeps the button from being pressed again
        // while a page loads.
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.loadMoreProgress.setVisibility(View.VISIBLE);
    }

}
