/*
 * FavoriteThread posts this to the UI thread to show its result; a null message, from a failed
 * request, shows nothing.
 */
package com.mirito.szrb.ui.weibo;

import com.ixnelio.framework.view.Toast2;

class ToastRunnable implements Runnable {
	
	final FavoriteThread thread;
	private final String message;

	ToastRunnable(FavoriteThread thread, String message) {
		this.thread = thread;
		this.message = message;
	}
	
	@Override
	public void run() {
		if (message != null) {
			Toast2.show(message);
		}
	}

}
