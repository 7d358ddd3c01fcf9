/*
 * Fetches the list for the related section in the background and hands it to the activity to draw.
 * doInBackground calls loadRelated, which asks CommentService.getComments for this article with
 * "Hits" and "0". onPostExecute passes the result to showRelated, which sets the label, stores the
 * list in activity.relatedList, and then calls renderRelated.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import java.util.List;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.service.CommentService;

class RelatedArticlesTask extends AsyncTask<String, Void, List> {
	
	final ArticleActivity activity;
	private String articleId;
	
	public RelatedArticlesTask(ArticleActivity activity, String articleId) {
		this.activity = activity;
		this.articleId = articleId;
	}
	
	protected List loadRelated(String... args) {
		List relatedList = null;
		try {
			// Errors are logged and reported as null. For the label, showRelated treats null like
			// an empty list, but it keeps the old list and skips rendering.
			relatedList = CommentService.getComments(articleId, "Hits", "0");
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
		}
		return relatedList;
	}
	
	protected void showRelated(List relatedList) {
		super.onPostExecute(relatedList);
		if(relatedList != null) {
			if(relatedList.size() > 0) {
				activity.relatedLabel.setText(R.string.related_article_label);
			} else {
				activity.relatedLabel.setText(R.string.no_related_article);
			}
			// At most 20 items are kept, e.g. 35 become the first 20; subList returns a view
			// backed by the fetched list.
			if(relatedList.size() > 20) {
				relatedList = relatedList.subList(0, 20);
			}
			activity.relatedList = relatedList;
			activity.renderRelated();
		} else {
			activity.relatedLabel.setText(R.string.no_related_article);
		}
	}
	
	

	@Override
	protected List doInBackground(String... params) {
		return loadRelated(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showRelated(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
