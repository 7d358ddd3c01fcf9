/*
 * Exchanges the authorization code for the user's profile in the background while
 * WeiboLoginActivity shows its progress. On success the profile fields are copied into the
 * activity and returned to its caller as result extras with RESULT_OK; on failure only a toast
 * appears. Either way the progress is hidden and the login activity finishes.
 */
package com.mirito.szrb.ui.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.ixnelio.framework.view.Toast2;
import com.weibo.client.UserInfo;
import com.weibo.client.WeiboApi;
import com.weibo.client.WeiboException;

public class UserInfoTask extends AsyncTask<Void, Void, UserInfo> {

	String authCode = null;
	final WeiboLoginActivity activity;
	
	public UserInfoTask(WeiboLoginActivity activity, String authCode) {
		this.activity = activity;
		this.authCode = authCode;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgress();
	}

	@Override
	protected UserInfo doInBackground(Void... args) {
		UserInfo userEntity = null;
		try {
			// A WeiboException is printed and leaves userEntity null, which sends onPostExecute
			// down the failure branch.
			userEntity = WeiboApi.getInstance().fetchUserInfo(authCode);
		} catch (WeiboException e) {
			e.printStackTrace();
		}
		return userEntity;
	}

	@Override
	protected void onPostExecute(UserInfo userEntity) {
		super.onPostExecute(userEntity);
		if (userEntity != null) {
			activity.headImageUrl = userEntity.getAvatarUrl(); //头像URL
			activity.userId = userEntity.getId(); //新浪帐号ID
			activity.userName = userEntity.getName(); //新浪昵称
			activity.description = userEntity.getDescription(); //个人简介
			String gender = userEntity.getGender(); //性别
			// A gender other than m or f, compared ignoring case, leaves activity.gender as it
			// was.
			if ( gender.equalsIgnoreCase("m")){ //m为0 , f为1
				activity.gender = 0 ; 
			}else if (gender.equalsIgnoreCase("f")){
				activity.gender = 1;
			}
			Intent i = new Intent();
			i.putExtra("headimg", activity.headImageUrl);
			i.putExtra("id", activity.userId);
			i.putExtra("name", activity.userName);
			i.putExtra("des", activity.description);
			i.putExtra("gender", activity.gender);
			// The caller reads the extras "headimg", "id", "name", "des"
			// and "gender".
			activity.setResult(Activity.RESULT_OK, i);
		}else{
			Toast2.show("获取个人信息失败！");
		}
		activity.hideProgress();
		activity.finish();
	}

}
