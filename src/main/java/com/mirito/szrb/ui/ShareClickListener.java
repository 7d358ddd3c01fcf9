/*
 * Opens PublishActivity to share the current article locally. It passes the activity's share text,
 * and the article's source value as the picture extra.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ArticleActivity activity;

    ShareClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(activity, PublishActivity.class);
        intent1.putExtra("local_share_content", activity.shareText);
        intent1.putExtra("local_share_pic", activity.currentArticle.getSource());
        intent1.putExtra("is_local_share", true);
        activity.startActivity(intent1);
    }
}
