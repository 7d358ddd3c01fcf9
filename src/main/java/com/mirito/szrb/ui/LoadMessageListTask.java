/*
 * Fetches page 1 of a user's posts for PersonalInfoActivity and puts them into the activity's
 * shared dataList and adapter. During the load the posts button is hidden behind a progress bar.
 * The caller sets appendMessages before execute. The button label then shows whether any items
 * came back.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

import java.util.List;

/**
 * 取动态列表
 */
class LoadMessageListTask extends AsyncTask<Void, Void, List> {
	
	/**
	 * Loads page 1 of the message list. appendMessages decides whether results append or replace.
	 */
	final PersonalInfoActivity activity;

	/**
	 * Post-list type passed unchanged to SocialService.getSomeonePostList; RefreshListener passes
	 * "0".
	 */
	String type;

	public LoadMessageListTask(PersonalInfoActivity activity, String type){
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.postsButton.setVisibility(View.GONE);
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected List doInBackground(Void... params) {
		List res = null;
		try {
			res = SocialService.getSomeonePostList(activity.userId, 1, type);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.logTag, "", e);
		}

		return res;
	}

	@Override
	protected void onPostExecute(List result) {
		super.onPostExecute(result);
		activity.postsButton.setVisibility(View.VISIBLE);
		activity.loadingBar.setVisibility(View.GONE);
		// A null result from a failed fetch keeps the old list and button text, but the button is
		// shown again.
		if (result != null) {
			if (activity.appendMessages) {
				if (activity.dataList == null) {
					activity.dataList = result;
				} else {
					activity.dataList.addAll(result);
				}
			} else {
				activity.dataList = result;
			}
			activity.adapter.setData(activity.dataList);
			activity.adapter.notifyDataSetChanged();
			if (result.size() < 1) {
				activity.postsButton.setText(activity.getString(R.string.no_fetch_data));
				activity.postsButton.setClickable(false);
			} else {
				activity.postsButton.setText(activity.getString(R.string.fetch_more_data));
				activity.postsButton.setClickable(true);
			}
		}
	}

}
