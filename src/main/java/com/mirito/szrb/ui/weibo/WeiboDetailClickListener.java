/*
 * Dispatches clicks on the weibo detail page by view id. Repost opens the writer with the whole
 * status, and the comment icon opens it with the status id and operation 3. The comments count and
 * the favorite icon first need a valid session and otherwise start login. Favoriting runs on a
 * FavoriteToggleThread, which reads and replaces the activity's status through this listener.
 */
package com.mirito.szrb.ui.weibo;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mirito.szrb.R;
import com.mirito.szrb.util.NetworkUtil;

/**
 * 微博详情点击响应
 */
class WeiboDetailClickListener implements OnClickListener {

    final WeiboDetailActivity activity;

    WeiboDetailClickListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Clicks from any view not listed below match no case and do nothing.
        switch (v.getId()) {
        // repost_icon and reposts_count share this branch, so both open the writer with OPERATION 1
        // and FLAG 1.
        case R.id.repost_icon:
        case R.id.reposts_count: {
            intent = new Intent(activity, WeiboWriteActivity.class);
            intent.putExtra("STATUS", activity.status);
            intent.putExtra("OPERATION", 1);
            intent.putExtra("FLAG", 1);
            activity.startActivity(intent);
            break;
        }
        case R.id.comments_count: {
            if (NetworkUtil.isSessionValid(activity)) {
                // 跳转微博评论页面
                intent = new Intent();
                intent.setClass(activity, WeiboCommentActivity.class);
                // Only the status id b() is sent to the comment list, not the whole status.
                intent.putExtra("STATUS_ID", activity.status.b());
                activity.startActivity(intent);
            } else {
                WeiboNavigator.startLogin(activity);
            }
            break;
        }
        case R.id.favorite_icon: {
            if (NetworkUtil.isSessionValid(activity)) {
                // 微博收藏和取消收藏
                com.b.a.j api = com.b.a.j.a();
                // The current e() value sets the direction: true makes the thread unfavorite,
                // false makes it favorite.
                boolean isFavorited = activity.status.e();
                (new FavoriteToggleThread(this, isFavorited, api)).start();
            } else {
                WeiboNavigator.startLogin(activity);
            }
            break;
        }
        case R.id.comment_icon: {
            intent = new Intent(activity, WeiboWriteActivity.class);
            intent.putExtra("STATUS_ID", activity.status.b());
            intent.putExtra("OPERATION", 3);
            activity.startActivity(intent);
            break;
        }
        }
    }
}
