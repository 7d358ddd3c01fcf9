/*
 * Fetches another user's profile off the main thread and fills the OthersInfoActivity header with
 * it. On success it stores the UserInfo on the activity, where the profile click listener later
 * passes it to the edit screen. It then sets the title, post count and description and starts the
 * avatar download, and BackgroundImageCallback swaps the avatar background in when the image
 * arrives. The pull-to-refresh header is completed whatever the outcome.
 */
package com.mirito.szrb.ui;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.ixnelio.framework.image.ImageLoader;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.UserInfo;
import com.mirito.szrb.service.SocialService;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.util.DisplayUtils;

class LoadUserInfoTask extends AsyncTask<Void, Void, UserInfo> {
    final OthersInfoActivity activity;

    LoadUserInfoTask(OthersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        UserInfo info;
        try {
            // Exceptions are logged and give null, which leads to the failure toast.
            info = SocialService.getUserInfo(activity.userId);
        } catch (Exception e) {
            info = null;
            Logger.errorWithThrowable(activity.tag, "", e);
        }
        return info;
    }

    @Override
    protected void onPostExecute(UserInfo info) {
        super.onPostExecute(info);

        activity.postList.onRefreshComplete();
        if (info != null) {
            activity.userInfo = info;
            activity.setTitleText(info.getUserName());
            // nameView shows the post count as formatted by DisplayUtils.formatCount, not the user
            // name; the name goes to the title.
            activity.nameView.setText(DisplayUtils.formatCount(info.getPostCount()));
            // The text shown comes from getDescription, and the avatar URL below comes from
            // getIcon.
            activity.followCountView.setText(info.getDescription());

            String avatarUrl = info.getIcon();
            String avatarCacheUrl = CacheUtils.encodeToPort18013(avatarUrl);
            // The default icon is set first, so the previous avatar does not stay visible while
            // the new one loads, or if it never arrives.
            Drawable originBackground = activity.getResources().getDrawable(R.drawable.profile_default_icon);
            activity.avatarView.setBackgroundDrawable(originBackground);
            ImageLoader.display(avatarUrl, avatarCacheUrl, new BackgroundImageCallback(this));
        } else {
            Toast2.show(activity.getString(R.string.notice_loaduserinfo_failed));
        }
    }
}
