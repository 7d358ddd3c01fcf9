/*
 * Opens the article behind a tapped row of the user's own comments. It reads the row's ResultItem,
 * takes its NewsItem, and launches ArticleActivity only when that item has a non-empty id. Errors
 * are logged rather than thrown.
 */
package com.mirito.szrb.comment;

import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ResultItem;
import com.mirito.szrb.ui.ArticleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开我的评论的新闻详情
 * 
 */
class ArticleOpenListener implements AdapterView.OnItemClickListener {
	final CommentActivity activity;

	ArticleOpenListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		try {
			ResultItem rItem = (ResultItem) arg0.getItemAtPosition(position);
			NewsItem nItem = rItem.getItem();
			String cid = nItem.getId();
			if (!StringUtils.isEmpty(cid)) {
				List objList = new ArrayList();
				objList.add(nItem);
				int pos = 0;
				// The list holds just this one news item, and it starts at index 0, so the article
				// screen opens on exactly that article.
				ArticleActivity.launch(activity, objList, pos, "comment", activity.getString(R.string.showArticle));
			}
		} catch (Exception e) {
			// Any exception, such as a row that is not a ResultItem or a null NewsItem, is logged
			// under the activity's tag.
			Logger.errorWithThrowable(activity.logTag, e.getMessage(), e);
		}
	}
}
