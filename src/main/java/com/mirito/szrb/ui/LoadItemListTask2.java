/*
 * Fetches the reply list for the activity's current message, keyed by its title with the fixed
 * arguments 30 and "0". On success it updates the comment count, stores the list as replies and
 * calls fillReplies. activity.message must already be set, which LoadDetailTask does. A failed
 * fetch is logged as an error and leaves the shown replies and count unchanged.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.service.SocialService;
import com.mirito.szrb.util.DisplayUtils;

import java.util.List;

/**
 * 加载跟贴列表的Task
 */
class LoadItemListTask2 extends AsyncTask<Void, Void, List> {
    
    final ItemDetailActivity activity;
    
    LoadItemListTask2(ItemDetailActivity activity) {
        this.activity = activity;
    }
    
    protected List loadList(Void... params) {
    	List list = null;
    	try {
    		list = SocialService.getMessageReplyList(activity.message.getTitle(), 30, "0");
    	} catch (Exception e) {
    		Logger.errorWithThrowable(activity.TAG, "", e);
    	}
		return list;
    }
    
    protected void showList(List list) {
		super.onPostExecute(list);
		if (list != null) {
			// The count shown is the size of this fetched list; for example, 12 replies are shown
			// as formatCount(12).
			activity.commentCountView.setText(DisplayUtils.formatCount(list.size()));
			activity.replies = list;
			activity.fillReplies();
		}
    }

    @Override
    protected List doInBackground(Void... params) {
        return loadList(params);
    }
    
    @Override
    protected void onPostExecute(List list) {
        showList(list);
    }
}
