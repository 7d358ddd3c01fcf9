/*
 * Sends the text from a WeiboWriteActivity to Weibo in the background, shows the activity's
 * progress dialog meanwhile, and ends with a toast of the result. activity.operation picks the
 * call: -1 or 4 post a new status, with activity.imageFile attached when it is set; 1 reposts and
 * 3 replies, both against activity.statusId. The returned string is both the toast text and the
 * success test, so the activity closes only when it equals send_success.
 */
package com.mirito.szrb.ui.weibo;

import android.os.AsyncTask;
import android.widget.TextView;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.weibo.client.WeiboApi;

import org.json.JSONObject;

class SendStatusTask extends AsyncTask<String, Void, String> {
	
	final WeiboWriteActivity activity;

	SendStatusTask (WeiboWriteActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
		TextView messageView = (TextView) activity.progressDialog.findViewById(android.R.id.message);
	}

	@Override
	protected String doInBackground(String... args) {
		String status;

		WeiboApi api = WeiboApi.getInstance();
		String text = args[0];
		// Text longer than 135 characters is cut to its first 135. Shorter text that
		// StringUtils.isEmpty reports as empty returns send_nothing without sending any request.
		if (text != null && text.length() > 135) {
			text = text.substring(0, 135);
		} else {
			if (StringUtils.isEmpty(text)) {
				status = activity.getString(R.string.send_nothing);
				return status;
			}
		}
		String statusId = String.valueOf(activity.statusId);
		try {
			if (activity.operation == -1 || activity.operation == 4) {
				// 发表微博
				if (activity.imageFile == null) {
					api.updateStatus(text);
				} else {
					// 带图片发布一条新微博
					api.uploadStatus(text, activity.imageFile);
				}
			} else {
				if (activity.operation == 1) {
					// 转发微博
					api.repost(text, statusId);
				} else if (activity.operation == 3){
					// 回复评论
					api.reply(text, statusId);
				}
			}
			status = activity.getString(R.string.send_success);
		} catch (Exception e) {
			status = activity.getString(R.string.send_failure);
			Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
			try {
				// append the "error" field of the JSON body in the exception message
				String error = e.getMessage().substring(e.getMessage().indexOf("{"), e.getMessage().lastIndexOf("}") + 1);
				JSONObject jsonObject = new JSONObject(error);
				if (jsonObject.has("error")) {
					status += "\n";
					status += jsonObject.getString("error");
				}
			} catch (Exception e2) {
			}
		}
		return status;
	}

	@Override
	protected void onPostExecute(String text) {
		super.onPostExecute(text);
		activity.progressDialog.dismiss();
		Toast2.show(text);
		if (text.equals(activity.getString(R.string.send_success))) {
			activity.finish();
		}
	}

}
