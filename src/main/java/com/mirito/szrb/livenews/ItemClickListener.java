/*
 * Opens the article screen from the grid, starting at the tapped item within the grid's own list.
 */
package com.mirito.szrb.livenews;

import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.ui.ArticleActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final NewsActivity activity;

	ItemClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
	  try {
          // position indexes the grid's items, which updateGridView builds from news items that
          // have a URL.
          ArticleActivity.launch(activity, activity.gridAdapter.getItems(), position, null,
                  activity.getString(R.string.catalog_1));
      } catch (Exception e) {
          Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
      }
	}
}
