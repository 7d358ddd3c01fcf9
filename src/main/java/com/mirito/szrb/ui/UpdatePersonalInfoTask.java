/*
 * Sends the edited signature, name and gender index for the activity's userId to SocialService in
 * the background. A response whose code is "0" counts as success: a toast is shown, RESULT_OK is
 * set and the edit screen closes. Anything else, including a null response after an exception,
 * shows a failure toast and keeps the screen open.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.model2.Response;
import com.mirito.szrb.service.SocialService;

class UpdatePersonalInfoTask extends AsyncTask<Void, Void, Response> {
	
	final EditPersonalInfoActivity activity;
	
	int genderIndex;
	String name;
	String signature;
	
	public UpdatePersonalInfoTask(EditPersonalInfoActivity a, 
			int index, String name, String signature) {
		activity = a;
		this.genderIndex = index;
		this.name = name;
		this.signature = signature;
	}
	
	protected Response updatePersonalInfo(Void... params) {
		Response result = null;
		try {
			result = SocialService.updateUserInfo(activity.userId, signature
					, name, genderIndex);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, "", e);
		}
		return result;
	}

	protected void onUpdateResult(Response result) {
		super.onPostExecute(result);
		// Each step is null-checked, so a missing response or response code counts as failure
		// instead of throwing.
		if (result != null && result.getResponseCode() != null && "0".equals(result.getResponseCode().getCode())) {
			Toast2.show("修改成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast2.show("修改失败");
		}
	}
	
	protected Response doInBackground(Void... params) {
		return updatePersonalInfo(params);
	}
	
	protected void onPostExecute(Response result) {
		onUpdateResult(result);
	}

}
