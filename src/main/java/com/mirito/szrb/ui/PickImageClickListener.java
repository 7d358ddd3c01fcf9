/*
 * Shows the image-source dialog on the publish screen. PickImageDialogListener handles the chosen
 * item through this listener's activity field, and cancel only closes the dialog.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.view.View;

import com.mirito.szrb.R;

/**
 * 
 * 选取图片，弹出
 */
class PickImageClickListener implements View.OnClickListener{
	
	final PublishActivity activity;

    PickImageClickListener(PublishActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("\u4e0a\u4f20\u56fe\u7247").setItems(R.array.pick_image_items,
                new PickImageDialogListener(this)).setNegativeButton("\u53d6\u6d88", null).show();
	}
}
