/*
 * Loads the page list for the activity's selectedDate and hands it to the pager. During the fetch
 * the date label shows a progress message and cannot be clicked. Afterwards it shows the date with
 * its weekday and is clickable again. On success the pages are stored on the activity, a
 * PageChangeListener is attached, and the pages and popup are rebuilt. An empty or failed result
 * only shows a toast.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.AuthCredentials;
import com.mirito.szrb.service.SocialService;
import com.mirito.szrb.util.DisplayUtils;

import java.util.List;

/**
 * 取得所有版面
 */
class LoadPagesTask extends AsyncTask<Void, Void, List<AuthCredentials>> {
	
	final PageLayoutActivity activity;
	
	LoadPagesTask(PageLayoutActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.dateText.setText("\u6b63\u5728\u83b7\u53d6...");
		activity.dateText.setClickable(false);
	}

	@Override
	protected List<AuthCredentials> doInBackground(Void... params) {
		List<AuthCredentials> result = null;
		try {
			result = SocialService.getPageList(activity.selectedDate);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, "", e);
		}
		return result;
	}

	@Override
	protected void onPostExecute(List<AuthCredentials> result) {
		super.onPostExecute(result);
		activity.progressBar.setVisibility(View.GONE);
		activity.dateText.setText(DisplayUtils.formatDateWithWeekday(activity.selectedDate));
		activity.dateText.setClickable(true);
		if (result == null || result.size() == 0) {
			Toast2.show(activity.getString(R.string.page_no_data));
		} else {
			activity.pages = result;
			// The listener reaches the activity through this task's activity field.
			PageLayoutActivity.viewPager.setOnPageChangeListener(new PageChangeListener(this));
			activity.updatePages(activity.pages);
			activity.initPopup();
		}
	}
	
}
