/*
 * Footer "load more" click for MyThemeActivity. When more pages exist, it clears loading so that
 * the started task appends, and it continues from the id that getLastId returns for the current
 * themes.
 */
package com.mirito.szrb.ui;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final MyThemeActivity activity;

    LoadMoreClickListener(MyThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasMore) {
            activity.loading = false;
            // showCollected chooses the liked-messages task instead of the user's own posts.
            if (activity.showCollected) {
                new RefreshThemeTask(activity, activity.getLastId(activity.themes)).execute(new Void[] {});
            } else {
                new LoadThemeTask(activity, activity.getLastId(activity.themes)).execute(new Void[] {});
            }
        }
    }
}
