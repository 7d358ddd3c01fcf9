/*
 * Opens MyThemeActivity for activity.userId as "sruserid"; unlike the nickname entry in
 * PersonalInfoClickListener, it sets no "is_my_theme" flag.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;

/**
 * 进入我的主页
 */
class OpenMyThemeListener implements View.OnClickListener{
	
	final PersonalInfoActivity activity;

    OpenMyThemeListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyThemeActivity.class);
		intent.putExtra("sruserid", activity.userId);
		activity.startActivity(intent);
	}
}
