/*
 * Removes an item from the user's collection off the UI thread, then reports the outcome on the UI
 * thread through the activity's collect view, its isCollected flag and a toast. doInBackground
 * hands off to doCancelCollect and onPostExecute to showResult, which writes the
 * ItemDetailActivity fields directly. CollectTask sets the same icon and flag the other way.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

class CancelCollectTask extends AsyncTask<Void, Void, Boolean> {
    
    final ItemDetailActivity activity;

    private String itemId;
    private String userId;
    
    CancelCollectTask(ItemDetailActivity activity, String iid, String uid) {
        this.activity = activity;
        itemId = iid;
        userId = uid;
    }
    
    protected Boolean doCancelCollect(Void... params) {
    	try {
			// Any exception from the service is logged at debug level and becomes false, so the
			// user sees the failure toast instead of a crash.
			return SocialService.removeLikedMessage(itemId, userId);
    	} catch (Exception e) {
    		Logger.debugWithThrowable(activity.TAG, "", e);
    	}
		return false;
    }
    
    /**
     * On success the plain icon comes back and isCollected is cleared. On failure the state is left
     * unchanged.
     */
    protected void showResult(Boolean r) {
		super.onPostExecute(r);
		if (r) {
			activity.collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.article_comment, 0,  0,  0);
			activity.isCollected = false;
			Toast2.show(R.string.collect_cancel_success);
		} else {
			Toast2.show(R.string.fail_to_collect_cancel);
		}
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
		return doCancelCollect(params);
    }
    
    @Override
    protected void onPostExecute(Boolean r) {
    	showResult(r);
    }
}
