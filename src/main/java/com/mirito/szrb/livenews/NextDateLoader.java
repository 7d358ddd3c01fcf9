/*
 * Reads a date with readSecondLine for the current paper type and date off the UI thread, then
 * hands it to NextDateApplier.
 */
package com.mirito.szrb.livenews;

import com.ixnelio.framework.log.Logger;

class NextDateLoader implements Runnable {
	
	final NewsActivity activity;
	
	NextDateLoader(NewsActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		try {
			String date = LiveNewsFiles.readSecondLine(activity.paperType, activity.paperDate);
			// If reading throws, the error is logged and no load happens.
			activity.runOnUiThread(new NextDateApplier(this, date));
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
		}
	}
}
