/*
 * Loads one product by item id in the background while the activity's loading dialog is shown. On
 * the UI thread the dialog is hidden on every outcome. A product is stored as activity.message and
 * then loadDetail is called; null shows an error toast and keeps the previous message.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.service.SocialService;

/**
 * 加载文章详情的Task
 */
class LoadDetailTask extends AsyncTask<Void, Void, Product> {
    
    final ItemDetailActivity activity;

    private String itemId;
    
    LoadDetailTask(ItemDetailActivity activity, String id) {
        this.activity = activity;
        itemId = id;
    }
    
    protected Product loadDetail(Void... params) {
    	Product detail = null;
    	try {
			detail = SocialService.getMessageDetail(itemId);
    	} catch (Exception e) {
    		// A service exception is logged and becomes null, which takes the error-toast path
    		// below.
    		Logger.debugWithThrowable(activity.TAG, "", e);
    	}
		return detail;
    }
    
    protected void showDetail(Product detail) {
		super.onPostExecute(detail);
		activity.hideLoadingDialog();
		if (detail != null) {
			// message is assigned before loadDetail runs. LoadItemListTask2 and SubmitCommentTask
			// also read its title, so they depend on this step.
			activity.message = detail;
			activity.loadDetail();
		} else {
			Toast2.show(R.string.error_during_loading);
		}
    }
    
    @Override
    protected Product doInBackground(Void... params) {
        return loadDetail(params);
    }
    
    @Override
    protected void onPostExecute(Product detail) {
    	showDetail(detail);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoadingDialog();
    }
}
