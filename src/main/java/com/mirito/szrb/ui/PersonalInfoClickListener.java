/*
 * Sends taps on the personal-info screen's panels, by view id, to the matching screen. Most cases
 * build an intent that is started at the end. The settings entry starts for a result under
 * refreshRequest instead. The avatar entry opens a picker dialog, and its
 * AvatarDialogClickListener reaches the activity through this listener. The like and comment
 * counts come from fields that LoadProfileTask fills. An id that matches no case does nothing.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirito.szrb.R;
import com.mirito.szrb.comment.FavoriteActivity;

/**
 * 
 * 点击统计面板，进入相应资讯
 * 
 */
class PersonalInfoClickListener implements View.OnClickListener{
	
	final PersonalInfoActivity activity;

    PersonalInfoClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		// Stays null for cases that start their own screen or dialog, so the final start is
		// skipped.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.sex_layout3:
			// 回复通知
			intent = new Intent(activity, MyReplyActivity.class);
			intent.putExtra("CATEGORY", "reply");
			intent.putExtra("sruserid", activity.userId);
			break;
		case R.id.nickname_layout:
			// 我的主页
			intent = new Intent(activity, MyThemeActivity.class);
			intent.putExtra("sruserid", activity.userId);
			intent.putExtra("is_my_theme", true);
			break;
		case R.id.id_layout2:
			// 我的喜欢
			intent = new Intent(activity, MyThemeActivity.class);
			intent.putExtra("sruserid", activity.userId);
			// Same screen as the home entry, but this sets the "boolean" extra instead of
			// "is_my_theme".
			intent.putExtra("boolean", true);
			break;
		case R.id.user_phone:
			// 个人设置
			Intent intent1 = new Intent(activity, EditPersonalInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("sruser", activity.userInfo);
			intent1.putExtra("boolean", false);
			intent1.putExtras(bundle);
			activity.startActivityForResult(intent1, activity.refreshRequest);
			break;
		case R.id.user_head:
			// 更换头像
            new AlertDialog.Builder(activity).setTitle("\u66f4\u6362\u5934\u50cf").setItems(R.array.pick_image_items,
                    new AvatarDialogClickListener(this)).setNegativeButton(android.R.string.cancel,
                    null).show();
			break;
		case R.id.avatar_layout:
			// 点赞中心
			intent = new Intent(activity, RecentInteractionActivity.class);
			// noti_center_type selects the centre, 1 here and 0 for the reply centre below; both
			// carry the same two counts.
			intent.putExtra("noti_center_type", 1);
			intent.putExtra("noti_like_num", activity.newLikeCount);
			intent.putExtra("noti_reply_num", activity.newCommentCount);
			break;
		case R.id.favorite_layout:
			// 我的收藏
			intent = new Intent(activity, FavoriteActivity.class);
			break;
		case R.id.profile_header:
			// 回复中心
			intent = new Intent(activity, RecentInteractionActivity.class);
			intent.putExtra("noti_center_type", 0);
			intent.putExtra("noti_like_num", activity.newLikeCount);
			intent.putExtra("noti_reply_num", activity.newCommentCount);
			break;
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
