/*
 * Reads the newest paper date for a type in the background, then decides on the UI thread whether
 * to load it. onResume starts it when no date was supplied.
 */
package com.mirito.szrb.livenews;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.util.DisplayUtils;

import java.util.Calendar;

public class NewestDateTask extends AsyncTask<String, Void, String> {

	final NewsActivity activity;

	public NewestDateTask(NewsActivity activity) {
		this.activity = activity;
	}

	protected String fetchLatestDate(String... params) {
		String date = null;
		try {
			date = LiveNewsFiles.readUpdateNotes(params[0]);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
		}
		return date;
	}

	protected void onLatestDate(String date) {
		super.onPostExecute(date);
		Logger.info(activity.TAG2, "Newest NewsPaper Date: " + date);
		String todayDateStr = DisplayUtils.formatCompactDate(Calendar.getInstance().getTime());
		Logger.info(activity.TAG2, "Today Date: " + todayDateStr);
		// A null or empty result falls back to today's date.
		if (date == null || date.length() == 0) {
			activity.loadPaper(todayDateStr, false);
		} else {
			date = date.trim();
			// Reloading is skipped only when that date is already shown with groups loaded; the
			// refresh indicator is ended here in that case because no load will end it.
			if (date.equals(activity.paperDate) && activity.paperGroups != null) {
				Toast2.show("当前已是最新报纸! ");
				activity.groupList.onRefreshComplete();
			} else {
				activity.loadPaper(date, false);
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchLatestDate(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLatestDate(result);
	}
}
