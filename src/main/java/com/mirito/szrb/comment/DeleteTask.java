/*
 * Asks CommentService to remove one favorite in the background. Afterwards it removes the entry at
 * the given position from FavoriteActivity's list and calls refreshAdapter so the list shows the
 * change.
 */
package com.mirito.szrb.comment;

import android.os.AsyncTask;

import com.mirito.szrb.service.CommentService;

class DeleteTask extends AsyncTask<Void, Void, Void> {
	final FavoriteActivity activity;
	
	private String favoriteId;
	private int position;

	/**
	 * 长按列表删除收藏
	 * 
	 * @param favoriteId
	 * @param postion
	 */
	public DeleteTask(FavoriteActivity activity, String favoriteId, int postion) {
		this.activity = activity;
		this.favoriteId = favoriteId;
		this.position = postion;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void deleteFavorite(Void... params) {
		CommentService.removeFavorite(favoriteId);
		return null;
	}

	protected void onDeleted(Void result) {
		super.onPostExecute(result);
		// 在视图中移除改变
		if (position >= 0 && position < activity.favorites.size()) {
			activity.favorites.remove(position);
		}
		// 刷新列表
		activity.refreshAdapter();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return deleteFavorite();
	};

	@Override
	protected void onPostExecute(Void result) {
		onDeleted(result);
	}
}
