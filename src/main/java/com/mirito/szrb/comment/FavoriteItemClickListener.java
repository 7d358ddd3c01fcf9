/*
 * Opens the tapped favorite in ArticleActivity, passing the whole favorites list and the tapped
 * index so the article screen starts at that item.
 */
package com.mirito.szrb.comment;

import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.ui.ArticleActivity;

/**
 * ListView中条目的点击事件监听器
 * 
 */
class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteActivity activity;

	FavoriteItemClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// 去除列表头的位置偏移
			position = position - activity.listView.getHeaderViewsCount();
			ArticleActivity.launch(activity, activity.favorites, position, "fav",
					activity.getString(R.string.showCollect));
		} catch (Exception e) {
			// Any exception from the offset or the launch is logged under the activity's tag
			// instead of being thrown.
			Logger.errorWithThrowable(activity.logTag, e.getMessage(), e);
		}
	}
}
