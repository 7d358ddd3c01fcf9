/*
 * Runs a favorite or unfavorite request off the UI thread and reports the result through a
 * ToastRunnable. The favorite field holds the status's state before the request: false sends
 * createFavorite and true sends destroyFavorite. The Status that the API returns replaces the
 * entry at position in the activity's statuses, so the next long press builds its menu from the
 * new favorite state.
 */
package com.mirito.szrb.ui.weibo;

import com.ixnelio.framework.log.Logger;
import com.weibo.client.WeiboApi;
import com.weibo.client.model.Status;

class FavoriteThread extends Thread {
	
	final StatusMenuListener menuListener;
	private final boolean favorite;
	private final WeiboApi api;
	private final long statusId;
	private final int position;

	FavoriteThread(StatusMenuListener menuListener, boolean isFavorited, WeiboApi api, long statusId, int position){
		this.menuListener = menuListener;
		this.favorite = isFavorited;
		this.api = api;
		this.statusId = statusId;
		this.position = position;
	}
	
	@Override
	public void run() {
		super.run();
		// Stays null when the request throws, and ToastRunnable then shows no toast.
		String message = null;
		try {
			Status status = null;
			if (!favorite) {
				status = api.createFavorite(statusId);
				menuListener.listener.activity.statuses.set(position, status);
				message = "收藏成功!";
			} else {
				status = api.destroyFavorite(statusId);
				menuListener.listener.activity.statuses.set(position, status);
				message = "取消收藏成功!";
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(menuListener.listener.activity.tag, e.getMessage(), e);
		}
		menuListener.listener.activity.runOnUiThread(new ToastRunnable(this, message));
	}
}
