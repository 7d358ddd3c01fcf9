/*
 * Fetches the user's notification counts and fills PersonalInfoActivity's statistics panel. The
 * like and comment counts are stored on the activity, and PersonalInfoClickListener passes them on
 * to the interaction screen. Each label switches its text by whether its count is zero, and a zero
 * count's number is hidden. Replies, likes and shares are summed and passed to
 * MainActivity.updateBadge.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.CountInfo;
import com.mirito.szrb.service.SocialService;

/**
 * 取统计面板
 */
class LoadProfileTask extends AsyncTask<Void, Void, CountInfo> {
	
	final PersonalInfoActivity activity;

    LoadProfileTask(PersonalInfoActivity activity) {
        this.activity = activity;
    }
	
	@Override
	protected CountInfo doInBackground(Void... params) {
		CountInfo res = null;
		try {
			res = SocialService.getAllMyNoticeNum(activity.userId);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.logTag, "", e);
		}
		return res;
	}

	@Override
	protected void onPostExecute(CountInfo result) {
		super.onPostExecute(result);
		// A failed fetch leaves the panel as it was.
		if (result != null) {
			activity.newLikeCountText.setText(result.getTotalCount());
			activity.newLikeCount = result.getTotal();
			if (activity.newLikeCount == 0) {
				activity.likeLabelText.setText("\u5df2\u8bfb\u559c\u6b22");
				activity.newLikeCountText.setVisibility(View.GONE);
			} else {
				activity.likeLabelText.setText("\u65b0\u7684\u559c\u6b22");
				activity.newLikeCountText.setVisibility(View.VISIBLE);
			}

			int replyNum = result.getCommentCount();
			int forwardNum = result.getShareCount();
			// Replies and shares together make the comment count; for example, 2 replies and 3
			// shares give 5.
			activity.newCommentCount = replyNum + forwardNum;

			if (activity.newCommentCount == 0) {
				activity.commentLabelText.setText("\u5df2\u8bfb\u8bc4\u8bba");
				activity.newCommentCountText.setVisibility(View.GONE);
			} else {
				activity.commentLabelText.setText("\u65b0\u7684\u8bc4\u8bba");
				activity.newCommentCountText.setVisibility(View.VISIBLE);
			}
			String countString = String.valueOf(activity.newCommentCount);
			activity.newCommentCountText.setText(countString);
			MainActivity.updateBadge(replyNum + activity.newLikeCount + forwardNum);
		}

	}

}
