/*
 * Handles the publish screen's back, place and send buttons by view id.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;

/**
 * 1.地点选择
 * 2.退出，如果编写内容存在且草稿位置非法，则弹出保存草稿对话框
 * 3.提交
 */
class PublishClickListener implements View.OnClickListener {

	final PublishActivity activity;

    PublishClickListener(PublishActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Back leaves at once when the text is blank or draftPosition is not -1, the draft index
		// that PublishTask later removes; otherwise the draft dialog is shown.
		case R.id.btn_draft:
			// 后退提醒
			if (TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())
					|| activity.draftPosition != -1) {
				activity.finish();
				activity.overridePendingTransition(0, R.anim.go_top);
			} else {
				activity.draftDialog.show();
			}
			break;
		case R.id.addressSeletedLayout:
			Intent toMap2 = new Intent(activity, SelectPoiActivity.class);
			// Passes the app's current point in integer microdegrees; the chosen place comes back
			// under request code 1.
			toMap2.putExtra("lat1E6", MyApplication.getCurrentPoint().getLatitudeE6());
			toMap2.putExtra("lon1E6", MyApplication.getCurrentPoint().getLongitudeE6());
			activity.startActivityForResult(toMap2, 1);
			break;
		case R.id.btn_send:
			if (TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())) {
				activity.contentEdit.setError("\u8bf7\u5148\u8f93\u5165\u5185\u5bb9!");
				return;
			}
			// The forward flag is cleared on every send that has text, before the login check.
			PrefsHelper.putBoolean(activity, "forward_sina", false);
			if (StringUtils.isNotEmpty(activity.userId)) {
				// Without a user id, login is started for request code 2 instead, and publishing
				// does not start here.
				activity.startPublish();
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivityForResult(intent, 2);
			}
			break;
		}
	}
}
