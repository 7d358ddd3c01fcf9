/*
 * Reads a date with readFirstLine for the current paper type and date off the UI thread, then
 * hands it to PrevDateApplier.
 */
package com.mirito.szrb.livenews;

import com.ixnelio.framework.log.Logger;

class PrevDateLoader implements Runnable {
	
	final NewsActivity activity;
	
	PrevDateLoader(NewsActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		try {
			String prevDate = LiveNewsFiles.readFirstLine(activity.paperType, activity.paperDate);
			// If reading throws, the error is logged and no load happens.
			activity.runOnUiThread(new PrevDateApplier(this, prevDate));
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
		}
	}
}
