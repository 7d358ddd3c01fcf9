/*
 * Calls SocialService.updateUserIcon with the given file name for activity.userId. On success it
 * shows a toast and reloads the user info, so the header and avatar are refreshed; otherwise it
 * shows a failure toast. SetRemarkTask starts this task after its upload succeeds.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

/**
 * 成功后重新加载用户信息
 */
class RemoveRemarkTask extends AsyncTask<Void, Void, Boolean> {
	
	final PersonalInfoActivity activity;
	
	private String fileName;

	public RemoveRemarkTask(PersonalInfoActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return SocialService.updateUserIcon(activity.userId, fileName);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			Toast2
					.show(R.string.remark_removed);
			new LoadUserInfoTask2(activity).execute();
		} else {
			Toast2.show(R.string.remark_remove_failed);
		}
	}
}
