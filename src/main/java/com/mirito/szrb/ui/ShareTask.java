/*
 * Passes the share screen's text, and a File built from activity.imagePath, to dm.a in the
 * background, and reports the outcome as a toast. onPreExecute shows the progress dialog and
 * doInBackground calls postStatus. onPostExecute hands the message to showResult, which dismisses
 * the dialog and finishes the activity only on success.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import java.io.File;

import org.json.JSONObject;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;

class ShareTask extends AsyncTask<Void, Void, String> {
    final ShareActivity activity;

    ShareTask(ShareActivity activity) {
        this.activity = activity;
    }

    protected String postStatus(Void... args) {
        com.b.a.j dm = com.b.a.j.a();
        String content = activity.contentEdit.getText().toString();
        String result = null;
        try {
            // Success means only that the call returned without throwing.
            dm.a(content, new File(activity.imagePath));
            result = activity.getString(R.string.weibo_share_success);
        } catch (Exception e) {
            result = activity.getString(R.string.weibo_share_failed);
            Logger.errorWithThrowable("ShareActivity", e.getMessage(), e);
            try {
                // the error message may carry a JSON body with an "error" field
                String msg = e.getMessage().substring(e.getMessage().indexOf("{"), e.getMessage().lastIndexOf("}") + 1);
                JSONObject obj = new JSONObject(msg);
                if (obj.has("error")) {
                    result += "\n";
                    result += obj.getString("error");
                }
            } catch (Exception exc) {
            }
        }
        return result;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        activity.progressDialog.dismiss();
        Toast2.show(result);
        // Success is recognised by comparing against the same success string, so the activity
        // stays open on failure.
        if (result.equals(activity.getString(R.string.weibo_share_success))) {
            activity.finish();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return postStatus(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }

}
