/*
 * Loads the date PrevDateLoader read, on the UI thread, but only when it is 8 characters long once
 * trimmed.
 */
package com.mirito.szrb.livenews;

class PrevDateApplier implements Runnable {

	final PrevDateLoader loader;

	PrevDateApplier(PrevDateLoader loader, String paperDate) {
		this.loader = loader;
		this.paperDate = paperDate;
	}

	private final String paperDate;

	public void run() {
		if (paperDate != null && paperDate.trim().length() == 8) {
			loader.activity.loadPaper(paperDate, false);
		}
	}
}
