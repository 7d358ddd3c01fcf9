package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

/**
 * Adds the item to the user's collection in the background, then updates the collect icon and
 * isCollected on the UI thread.
 */
class CollectTask extends AsyncTask<Void, Void, Boolean> {
    
    final ItemDetailActivity activity;
    
    private String itemId;
    private String userId;
    
    CollectTask(ItemDetailActivity activity, String iid, String uid) {
        this.activity = activity;
        itemId = iid;
        userId = uid;
    }
    
    /**
     * Any exception becomes false, so the failure toast still appears.
     */
    protected Boolean doCollect(Void... params) {
    	try {
    		return SocialService.addLikedMessage(itemId, userId);
    	} catch (Exception e) {
    		Logger.debugWithThrowable(activity.TAG, "", e);
    	}
		return false;
    }
    
    /**
     * Only a true result switches to the highlighted icon and sets isCollected. CancelCollectTask
     * reverses both.
     */
    protected void showResult(Boolean r) {
		super.onPostExecute(r);
		if (r) {
			activity.collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.article_comment_highlight, 0,  0,  0);
			activity.isCollected = true;
			Toast2.show(R.string.already_collect);
		} else {
			Toast2.show(R.string.fail_to_collect);
		}
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
    	return doCollect(params);
    }
    
    @Override
    protected void onPostExecute(Boolean r) {
    	showResult(r);
    }
}
