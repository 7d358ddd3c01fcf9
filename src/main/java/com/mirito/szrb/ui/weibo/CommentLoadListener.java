/*
 * When the comment list is pulled to refresh, starts a new LoadCommentsTask for the activity; the
 * empty string argument is never read.
 */
package com.mirito.szrb.ui.weibo;

import com.ixnelio.framework.view.OnRefreshListener;

class CommentLoadListener implements OnRefreshListener {

	final WeiboCommentActivity activity;

	CommentLoadListener(WeiboCommentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		new LoadCommentsTask(activity).execute("");
	}

}
