/*
 * Reloads the profile for activity.userId and fills PersonalInfoActivity's header with the name,
 * signature, formatted post, like and reply counts, and avatar. A non-empty icon URL is loaded
 * through ImageLoader, and BackgroundImageCallback2 sets the drawable when it arrives; otherwise
 * the default photo is shown right away.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.image.ImageLoader;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.UserInfo;
import com.mirito.szrb.service.SocialService;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.util.DisplayUtils;

/**
 * 取用户信息
 */
class LoadUserInfoTask2 extends AsyncTask<Void, Void, UserInfo> {
	
	final PersonalInfoActivity activity;

    LoadUserInfoTask2(PersonalInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	protected UserInfo doInBackground(Void... params) {
		UserInfo res = null;
		try {
			res = SocialService.getUserInfo(activity.userId);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.logTag, "", e);
		}
		return res;
	}

	@Override
	protected void onPostExecute(UserInfo result) {
		super.onPostExecute(result);
		// This runs before the null check so that a failed load still ends the pull-to-refresh
		// indicator.
		activity.listView.onRefreshComplete();
		if (result != null) {
			// Stored so that PersonalInfoClickListener can pass the full user record to the edit
			// screen.
			activity.userInfo = result;
			activity.showUserName(result.getUserName());
			activity.signatureText.setText(result.getDescription());
			activity.postCountText.setText(DisplayUtils.formatCount(result.getPostCount()));
			activity.likeCountText.setText(DisplayUtils.formatCount(result.getLikeCount()));
			activity.replyCountText.setText(DisplayUtils.formatCount(result.getReplyCount()));

			String iconUrl = result.getIcon();
			if (StringUtils.isNotEmpty(iconUrl)) {
				ImageLoader.display(iconUrl, CacheUtils.encodeToPort18013(iconUrl), new BackgroundImageCallback2(this));
			} else {
				activity.headImage.setBackgroundResource(R.drawable.bg_default_photo);
			}
		}
	}
	
}
