/*
 * Uploads a chosen image file for activity.userId. On success it starts RemoveRemarkTask with the
 * same file name to set the user icon; on failure it only shows a toast. The icon update names the
 * uploaded file, so it starts only after the upload has reported success.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

/**
 * 提交成功后继续执行RemoveRemarkTask
 */
class SetRemarkTask extends AsyncTask<Void, Void, Boolean> {
	
	final PersonalInfoActivity activity;
	
	private String imagePath;
	private String fileName;

	public SetRemarkTask(PersonalInfoActivity activity, String fileName, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
		this.fileName = fileName;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Exceptions are logged and leave the result false, which leads to the failure toast.
		Boolean res = false;
		try {
			res = SocialService.uploadPicture(activity.userId, fileName, this.imagePath);
		} catch (Exception e) {
			Logger.error(activity.logTag, e.toString());
		}
		return res;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			new RemoveRemarkTask(activity, fileName).execute();
		} else {
			Toast2.show(R.string.remark_set_failed);
		}
	}
}
