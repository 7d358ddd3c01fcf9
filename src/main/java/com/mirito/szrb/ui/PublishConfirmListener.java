/*
 * Saves the unsent post as a draft through DraftStorage and closes the screen with the go_top exit
 * animation. A PageInfo carries the text, image names and paths, the address text and the current
 * date. The address is stored through setCreateTime and the paths through setComments, so draft
 * readers must use those same fields.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

import com.mirito.szrb.R;
import com.mirito.szrb.model2.PageInfo;
import com.mirito.szrb.service.DraftStorage;
import com.mirito.szrb.util.DisplayUtils;

import java.util.Date;

/**
 * 保存草稿
 */
class PublishConfirmListener implements DialogInterface.OnClickListener {

	final PublishActivity activity;

    PublishConfirmListener(PublishActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PageInfo pageInfo = new PageInfo();
		String dateString = DisplayUtils.formatDate(new Date());
		pageInfo.setTitle(activity.contentEdit.getText().toString());
		pageInfo.setPictures(activity.imageNames);
		pageInfo.setComments(activity.imagePaths);
		pageInfo.setCreateTime(activity.addressText.getText().toString());
		pageInfo.setUpdateTime(dateString);

		DraftStorage.saveDraft(activity, pageInfo);
		activity.finish();
		activity.overridePendingTransition(0, R.anim.go_top);
	}
}
