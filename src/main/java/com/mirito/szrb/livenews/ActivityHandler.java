package com.mirito.szrb.livenews;

import android.os.Handler;
import android.os.Message;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.service.DataCenter;
import com.mirito.szrb.util.DisplayUtils;

import java.lang.ref.SoftReference;
import java.util.Calendar;

/**
 * Processes messages posted by the paper loading thread in order to
 * update UI elements.
 * 
 * The activity is held through a soft reference.
 */
class ActivityHandler extends Handler {
	
	/**
	 * Lets the activity be reclaimed; messages arriving after that are dropped.
	 */
	private SoftReference activityRef;
	
	public ActivityHandler(NewsActivity activity) {
		this.activityRef = new SoftReference<NewsActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		NewsActivity activity = (NewsActivity) activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 100: // loading started
				activity.loading = true;
				activity.setToggleEnabled(false);
				break;
			case 1: // page list loaded
				// Reads the cache for the current type, so this relies on PaperLoader caching
				// before sending 1.
				activity.paperGroups = PaperCache.getPaperList(activity.paperType);
				activity.showArticleList();
				new ArticleListLoadTask(activity, activity.paperType, activity.paperDate)
						.execute(new Void[] {});
				break;
			case 2: // one page loaded, arg1 is its group position
				// Collapsing, then expanding, makes the group redraw its newly loaded children.
				activity.groupList.collapseGroup(msg.arg1);
				activity.groupList.expandGroup(msg.arg1);
				break;
			case 3: // all pages loaded
				activity.showArticleList();
				activity.titleButton.setText(DisplayUtils.formatDateWithWeekday(activity.paperDate));
				activity.titleButton.setClickable(true);
				// Groups whose page load failed or came back empty are removed here, after every
				// page has finished.
				activity.removeEmptyGroups();
				// Saving the Newest date.
				DataCenter.updateStatus(activity.paperType, activity.paperDate, true);
				activity.groupList.onRefreshComplete();
				break;
			case 4: // paper unavailable
				Toast2.show("获取报纸失败或者报纸不存在!");
				activity.showArticleList();
				// With no date, today is shown so the date picker still has a valid yyyyMMdd to
				// parse.
				if (activity.paperDate == null) {
					activity.paperDate = DisplayUtils.formatCompactDate(Calendar.getInstance().getTime());
				}
				activity.titleButton.setText(DisplayUtils.formatDateWithWeekday(activity.paperDate));
				activity.titleButton.setClickable(true);
				activity.groupList.onRefreshComplete();
				break;
			case 200: // loading finished
				activity.loading = false;
				activity.setToggleEnabled(true);
				break;
			}
		}
	}
}
