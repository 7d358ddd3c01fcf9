/*
 * Dialog handler that closes the publish screen without saving, using the same go_top exit
 * animation as the other exits.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

import com.mirito.szrb.R;

/**
 * 不保存草稿，返回页面
 */
class PublishDiscardListener implements DialogInterface.OnClickListener {

	final PublishActivity activity;

    PublishDiscardListener(PublishActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.go_top);
	}
}
