/*
 * Decides which date PageLayoutActivity uses, then starts LoadPagesTask in both branches. A date
 * passed in the intent wins; otherwise the update notes are read in the background. If that read
 * fails or returns an empty string, today's date in compact format is used. The date label stays
 * unclickable until LoadPagesTask enables it again.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.livenews.LiveNewsFiles;
import com.mirito.szrb.util.DisplayUtils;

import java.util.Date;

/**
 * 
 * 获取后台日期，失败时使用系统当前日期，然后加载版面
 * 
 */
public class LoadDateTask extends AsyncTask<String, Void, String> {
	
	final PageLayoutActivity activity;
	
	public LoadDateTask(PageLayoutActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Stops a new date pick while the date is still being resolved.
		activity.dateText.setClickable(false);
	}

	@Override
	protected String doInBackground(String... params) {
		// A date handed over by the paper list (PageLayoutClickListener) is shown as it is.
		if (activity.getIntent().hasExtra("pagelayout_date")) {
			return activity.getIntent().getStringExtra("pagelayout_date");
		}
		String res = null;
		try {
			res = LiveNewsFiles.readUpdateNotes("szrb");
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
		}
		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null && result.length() != 0) {
			activity.selectedDate = result;
			// 一旦获取到更新日期，就触发页面更新
			new LoadPagesTask(activity).execute();
		} else {
			activity.selectedDate = DisplayUtils.formatCompactDate(new Date());
			new LoadPagesTask(activity).execute();
		}
	}
	
}
