/*
 * Loads the date NextDateLoader read, on the UI thread, but only when it is 8 characters long once
 * trimmed.
 */
package com.mirito.szrb.livenews;

class NextDateApplier implements Runnable {

	final NextDateLoader loader;

	NextDateApplier(NextDateLoader loader, String paperDate) {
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
