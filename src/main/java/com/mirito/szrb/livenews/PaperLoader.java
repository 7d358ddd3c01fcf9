package com.mirito.szrb.livenews;

import android.os.Message;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.ShopInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Runs on a background executor; it fetches a paper's page list, then each page's articles,
 * reporting progress to the handler.
 */
class PaperLoader implements Runnable {

	final NewsActivity activity;

	PaperLoader(NewsActivity activity, String date) {
		this.activity = activity;
		this.date = date;
	}

	private final String date;

	public void run() {
		// loading started
		activity.handler.sendEmptyMessage(100);
		List pages = null;
		try {
			// Get Pages of the Paper
			pages = LiveNewsFiles.loadPageList(activity.paperType, date);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
		}
		if (pages != null) {
			// Cached before paperDate changes, so the handler reads the new list under the new
			// date.
			PaperCache.putPaperList(activity.paperType, pages);
			activity.paperDate = date;
			// Notify the activity that the page list has arrived.
			activity.handler.sendEmptyMessage(1);
			// Get Layout Info of each page.
			Iterator iterator = pages.iterator();
			int i = 0;
			while (iterator.hasNext()) {
				// A failing page is logged and skipped; i still advances, so later pages keep their
				// group positions.
				try {
					ShopInfo shopInfo = (ShopInfo) iterator.next();
					List newsList = LiveNewsFiles.loadIpadPages(activity.paperType, date, shopInfo.getName());
					shopInfo.setPhotos(newsList);
					Message message = Message.obtain();
					message.what = 2;
					// The list position serves as the group ID.
					message.arg1 = i;
					activity.handler.sendMessage(message);
				} catch (Exception e) {
					Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
				}
				i++;
			}
			// All pages are loaded.
			activity.handler.sendEmptyMessage(3);
		} else {
			// paper unavailable
			activity.handler.sendEmptyMessage(4);
		}
		// loading finished
		activity.handler.sendEmptyMessage(200);
	}

}
