/*
 * Positive button of the delete-favorite dialog: it keeps the favorite id and list position
 * captured at long-press time and starts a DeleteTask with them.
 */
package com.mirito.szrb.comment;

import android.content.DialogInterface;

/**
 * 长按列表，进行删除收藏
 * 
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final FavoriteActivity activity;

	/**
	 * This is the adapter row id from the long click, sent to DeleteTask as a decimal string.
	 */
	private final long favoriteId;
	private final int position;

	DeleteConfirmListener(FavoriteActivity activity, long favoriteId, int position) {
		this.activity = activity;
		this.favoriteId = favoriteId;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// delete favorite from server
		new DeleteTask(activity, String.valueOf(favoriteId), position).execute();
	}
}
