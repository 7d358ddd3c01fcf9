/*
 * Handles the picture screen's buttons by view id. Back finishes the activity, save loads the
 * current picture and hands it to SaveImageCallback, and button_share_picture asks for delete
 * confirmation.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.view.View;

import com.ixnelio.framework.image.ImageLoader;
import com.mirito.szrb.R;
import com.mirito.szrb.util.CacheUtils;

class ShowPictureClickListener2 implements View.OnClickListener {
	
	final ShowPictureActivity activity;
	
	ShowPictureClickListener2(ShowPictureActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.button_picture_back:
			activity.finish();
			break;
			
		case R.id.button_save:
			// The current pager item is stored in activity.position before its entry is read from
			// pictureUrls, so the saved picture is the one on screen.
			activity.position = activity.viewPager.getCurrentItem();
			ContentResolver cr = activity.getContentResolver();
			final String path = (String) activity.pictureUrls.get(activity.position);
			ImageLoader.display(path, CacheUtils.encodeToPort18013(path), new SaveImageCallback(this, cr, path));
			break;
		case R.id.button_share_picture :
			// Confirming runs ConfirmDeleteListener, which returns activity.path to the caller;
			// cancelling only closes the dialog.
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否确定删除?")
				.setPositiveButton("删除", new ConfirmDeleteListener(this))
				.setNegativeButton("取消", new CancelDeleteListener(this)).show();
			break;
		
		}
	}

}
