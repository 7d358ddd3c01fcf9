/*
 * Posts a comment or reply for the activity's current message, with its own progress dialog built
 * in the constructor and shown while the upload runs. On success it clears the comment field,
 * starts LoadItemListTask2 to reload the replies and count, hides the soft keyboard and closes the
 * input panel. On failure it only shows a toast, so the typed text stays for another try. The
 * dialog is dismissed on both outcomes.
 */
package com.mirito.szrb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

/**
 * 提交跟贴的Task
 */
class SubmitCommentTask extends AsyncTask<Void, Void, Boolean> {
    
    final ItemDetailActivity activity;
    
    ProgressDialog progressDialog;
    
    private String content;
    private String replyToId;
    
    public SubmitCommentTask(ItemDetailActivity activity, String content, String replyToId) {
        this.activity = activity;
        this.content = content;
        this.replyToId = replyToId;
        // The dialog is created here with the activity as context, so onPreExecute only has to
        // show it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.now_sending));
    }
    
    /**
     * Uses the current message title, the activity's userId and the replyToId. Any exception yields
     * false.
     */
    protected Boolean submit(Void... params) {
    	try {
    		return SocialService.uploadReply(activity.message.getTitle(), replyToId, activity.userId, content);
    	} catch (Exception e) {
    		Logger.errorWithThrowable(activity.TAG, "", e);
    	}
		return false;
    }
    
    protected void showSubmitResult(Boolean r) {
        super.onPostExecute(r);
        progressDialog.dismiss();
        if (r) {
        	Toast2.show(R.string.submit_success);
        	activity.commentInput.setText("");
        	// The reply list is fetched again rather than the new comment being added locally, so
        	// the count shown comes from the fetched list.
        	LoadItemListTask2 task = new LoadItemListTask2(activity);
			task.execute();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden through commentInput's window token before the input panel is
			// hidden.
			imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
			activity.hideInputPanel();
        } else {
        	Toast2.show(R.string.submit_fail);
        }
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
    	return submit(params);
    }
    
    @Override
    protected void onPostExecute(Boolean r) {
    	showSubmitResult(r);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
}
