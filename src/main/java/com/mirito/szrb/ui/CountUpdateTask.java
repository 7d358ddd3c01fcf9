/*
 * Records a hit for one related item in the background. On success, it increments the item's count
 * locally and redraws the related list.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.ResultItem;
import com.mirito.szrb.service.CommentService;

class CountUpdateTask extends AsyncTask<Void, Void, Boolean> {
	
	final ArticleActivity activity;

	public CountUpdateTask(ArticleActivity activity, int position, ResultItem article) {
		this.activity = activity;
		this.position = position;
		this.article = article;
	}
	
	private int position = 0;
	private ResultItem article = null;

	@Override
	protected Boolean doInBackground(Void... params) {
		return CommentService.addHit(article.getId());
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// A false result means the hit was refused; a too-many-clicks toast is shown and the count
		// is left unchanged.
		if(result) {
			article.setCount(article.getCount() + 1);
			// position must still point at the same item in relatedList, which RelatedArticlesTask
			// replaces when it finishes.
			activity.relatedList.set(position, article);
			activity.renderRelated();
		} else {
			Toast2.show(activity.getString(R.string.clicked_too_many_times));
		}
	}
	
}
