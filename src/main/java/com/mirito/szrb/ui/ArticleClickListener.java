/*
 * Starts a CountUpdateTask for one article each time the bound view is clicked, passing the list
 * position and result item given at construction.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.mirito.szrb.model2.ResultItem;

class ArticleClickListener implements View.OnClickListener {

	final ArticleActivity activity;
	private final int index;
	private final ResultItem item;

	ArticleClickListener(ArticleActivity activity, int i, ResultItem resultitem) {
		this.activity = activity;
		index = i;
		item = resultitem;
	}

	public void onClick(View view) {
		// A new task is made on every click because an AsyncTask instance can be executed only
		// once.
		CountUpdateTask task = new CountUpdateTask(activity, index, item);
		task.execute(new Void[0]);
	}

}
