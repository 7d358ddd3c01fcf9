/*
 * Loads the timeline picked by activity.featureIndex into activity.statuses, then shows the list
 * in place of the loading view. The value menuValues[featureIndex] is the argument passed to
 * getTimeline. A failed or skipped request leaves the earlier statuses in place, so the
 * loins_failed toast appears only while activity.statuses is still null.
 */
package com.mirito.szrb.ui.weibo;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;
import com.weibo.client.WeiboApi;

import java.util.List;

class LoadStatusesTask extends AsyncTask<Void, Void, List> {

	final WeiboActivity activity;
	
	LoadStatusesTask (WeiboActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List doInBackground(Void... args) {
		try {
			if (MyApplication.isLoggedIn()) {
				WeiboApi api = WeiboApi.getInstance();
				activity.statuses = api.getTimeline(activity.menuValues[activity.featureIndex]);
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
		}
		return activity.statuses;
	}

	@Override
	protected void onPostExecute(List list) {
		// The loading view is hidden and the refresh is ended whether the request succeeded or
		// not.
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.listView.onRefreshComplete();
		if (activity.statuses != null) {
			activity.adapter.setItems(activity.statuses);
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast2.show(activity.getString(R.string.loins_failed));
		}
	}
}
