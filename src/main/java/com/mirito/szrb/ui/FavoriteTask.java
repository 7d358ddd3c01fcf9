package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.CommentService;

class FavoriteTask extends AsyncTask<Void, Void, Boolean> {

	final ArticleActivity activity;
	private String articleId;
	private boolean add;

	public FavoriteTask(ArticleActivity activity, String articleId) {
		this.activity = activity;
		this.articleId = articleId;
	}

	protected Boolean toggleFavorite(Void... args) {
		// collectState 0 means not yet a favourite, so this adds; any other value removes.
		add = activity.collectState == 0;
		if (add) {
			return CommentService.addFavorite(articleId);
		} else {
			return CommentService.removeFavorite(articleId);
		}
	}

	protected void updateFavoriteState(Boolean result) {
		super.onPostExecute(result);
		// The state follows what this task sent, and only when the server took it.
		if (!result) {
			Toast2.show(R.string.operation_fail);
		} else if (add) {
			activity.collectState = 1;
			activity.collectButton.setImageResource(R.drawable.button_collect_selected);
			Toast2.show("文章收藏成功!");
		} else {
			activity.collectState = 0;
			activity.collectButton.setImageResource(R.drawable.button_collect);
			Toast2.show("文章已从收藏列表中删除!");
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return toggleFavorite(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		updateFavoriteState(result);
	}
}
