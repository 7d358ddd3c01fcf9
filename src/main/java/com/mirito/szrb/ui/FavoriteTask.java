package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.CommentService;

class FavoriteTask extends AsyncTask<Void, Void, Void> {

	final ArticleActivity activity;
	private String articleId;

	public FavoriteTask(ArticleActivity activity, String articleId) {
		this.activity = activity;
		this.articleId = articleId;
	}

	protected Void toggleFavorite(Void... args) {
		// isSpecial 0 means not yet a favourite, so this adds; any other value removes.
		if (activity.isSpecial == 0) {
			CommentService.addFavorite(articleId);
		} else {
			CommentService.removeFavorite(articleId);
		}

		return null;
	}

	protected void updateFavoriteState(Void result) {
		super.onPostExecute(result);
		// The state flips without checking the server result, so a failed call still changes the
		// icon.
		if (activity.isSpecial == 0) {
			activity.isSpecial = 1;
			activity.typeButton.setImageResource(R.drawable.button_collect_selected);
			Toast2.show("文章收藏成功!");
		} else {
			activity.isSpecial = 0;
			activity.typeButton.setImageResource(R.drawable.button_collect);
			Toast2.show("文章已从收藏列表中删除!");
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return toggleFavorite(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		updateFavoriteState(result);
	}
}
