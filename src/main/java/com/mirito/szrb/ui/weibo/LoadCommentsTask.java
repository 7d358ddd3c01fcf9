/*
 * Fetches the comments of activity.statusId in the background and hands them to the activity's
 * CommentAdapter. The result is stored in activity.comments as well as returned. So when the user
 * is not logged in, or the request throws, the comments loaded earlier come back unchanged.
 */
package com.mirito.szrb.ui.weibo;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.MyApplication;
import com.weibo.client.WeiboApi;
import com.weibo.client.WeiboException;

import java.util.List;

class LoadCommentsTask extends AsyncTask<String, Void, List> {

	final WeiboCommentActivity activity;
	
	LoadCommentsTask(WeiboCommentActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected List doInBackground(String... params) {
		try {
			if (MyApplication.isLoggedIn()) {
				WeiboApi api = WeiboApi.getInstance();
				Logger.debug(activity.tag, "STATUS_ID: " + activity.statusId);
				// The id is turned into a string with + "" because getComments takes a String.
				activity.comments = api.getComments(activity.statusId + "");
			}
		} catch (WeiboException e) {
			Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
		}
		return activity.comments;
	}

	@Override
	protected void onPostExecute(List comments) {
		// Null when neither this request nor an earlier one produced a list.
		if (comments != null) {
			activity.adapter.setComments(comments);
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
		super.onPostExecute(comments);
	}

}
