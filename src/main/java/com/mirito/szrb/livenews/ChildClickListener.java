/*
 * Opens the article screen for a tapped child row of the page list, showing that page's items and
 * starting at the tapped one.
 */
package com.mirito.szrb.livenews;

import android.view.View;
import android.widget.ExpandableListView;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.ShopInfo;
import com.mirito.szrb.ui.ArticleActivity;

import java.util.Iterator;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

	final NewsActivity activity;

	ChildClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		try {
			// groupPosition indexes paperGroups directly, so the list must match the adapter's
			// group order, which showArticleList keeps in sync.
			ShopInfo group = (ShopInfo) activity.paperGroups.get(groupPosition);
			ShopInfo shopInfo = new ShopInfo(group);
			Iterator iterator = shopInfo.getPhotos().iterator();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
			}
			ArticleActivity.launch(activity, shopInfo.getPhotos(), childPosition, activity.paperType,
					shopInfo.getAddress());
			// The click counts as handled even when the launch fails.
			return true;
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
		}
		return true;
	}
}
