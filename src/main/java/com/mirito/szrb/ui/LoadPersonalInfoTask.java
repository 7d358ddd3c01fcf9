/*
 * Loads a user's profile in the background and, when it arrives, stores it in the edit screen and
 * calls fillUserData to fill the fields. Errors are logged and yield null, which leaves the
 * activity's user and fields untouched.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.UserInfo;
import com.mirito.szrb.service.SocialService;

class LoadPersonalInfoTask extends AsyncTask<Void, Void, UserInfo> {
	
	final EditPersonalInfoActivity activity;
	
	String userId;
	
	public LoadPersonalInfoTask (EditPersonalInfoActivity a, String uid){
		activity = a;
		userId = uid;
	}

	protected UserInfo loadPersonalInfo(Void... params) {
		UserInfo result = null;
		try {
			result = SocialService.getUserInfo(userId);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, "", e);
		}
		return result;
	}
	
	protected void applyPersonalInfo(UserInfo result) {
		super.onPostExecute(result);
		if (result != null) {
			activity.user = result ;
			activity.fillUserData();
		}
	}
	
	protected UserInfo doInBackground(Void... params) {
		return loadPersonalInfo(params);
	}
	
	protected void onPostExecute(UserInfo result) {
		applyPersonalInfo(result);
	}
}
