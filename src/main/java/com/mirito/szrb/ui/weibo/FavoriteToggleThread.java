/*
 * Runs the favorite or unfavorite request off the UI thread, then posts the result to the
 * activity's UI thread as a toast. The flag chooses the call: false calls the api's a method to
 * favorite, true calls b to unfavorite. Either way, the returned status replaces the activity's
 * current status.
 */
package com.mirito.szrb.ui.weibo;

import com.b.a.j;
import com.ixnelio.framework.log.Logger;

/**
 * 收藏或取消收藏微博
 */
class FavoriteToggleThread extends Thread {
    final WeiboDetailClickListener clickListener;

    private final boolean favorited;

    private final j api;

    FavoriteToggleThread(WeiboDetailClickListener clickListener, boolean favorited, j api) {
        this.clickListener = clickListener;
        this.favorited = favorited;
        this.api = api;
    }

    @Override
    public void run() {
        super.run();

        // Stays null if the request throws, so ToastRunnable2 shows nothing in that case.
        String message = null;
        try {
            if (!favorited) {
                clickListener.activity.status = api.a(clickListener.activity.status.b());
                message = "收藏成功!";
            } else {
                clickListener.activity.status = api.b(clickListener.activity.status.b());
                message = "取消收藏成功!";
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(clickListener.activity.tag, e.getMessage(), e);
        }

        clickListener.activity.runOnUiThread(new ToastRunnable2(this, message));
    }
}
