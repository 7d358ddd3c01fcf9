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
	
	private String remark;
	private String userId;

	public SetRemarkTask(PersonalInfoActivity activity, String user, String remark) {
		this.activity = activity;
		this.remark = remark;
		this.userId = user;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Starts as false, so an exception is reported as a failure in onPostExecute.
		Boolean res = false;
		try {
			res = SocialService.uploadPicture(activity.userId, userId, this.remark);
		} catch (Exception e) {
			Logger.error(activity.logTag, e.toString());
		}
		return res;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			// RemoveRemarkTask runs only after this call succeeds.
			new RemoveRemarkTask(activity, userId).execute();
		} else {
			Toast2.show(R.string.remark_set_failed);
		}
	}
}
