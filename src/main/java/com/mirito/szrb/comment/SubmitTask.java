/*
 * Posts a new comment for the group's target together with a location, showing the progress dialog
 * while it runs. The background step reads the city, district, longitude and latitude from
 * preferences and falls back to fixed defaults when any is empty, then uploads through
 * CommentService; any exception yields false. On success it clears the input and the stored draft
 * and refreshes the most recently created CommentActivity. On failure it shows a toast. The soft
 * keyboard is hidden in both cases.
 */
package com.mirito.szrb.comment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.CommentService;

class SubmitTask extends AsyncTask<String, Void, Boolean> {
	final CommentActivityGroup activity;

	SubmitTask(CommentActivityGroup activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
		// The dialog's message view can be looked up only after show() has built the dialog, so
		// this comes after the show call.
		TextView message = (TextView) activity.progressDialog.findViewById(android.R.id.message);
		message.setTextColor(Color.WHITE);
	}

	protected Boolean submit(String... params) {
		Boolean ret = false;
		try {
			String content = params[0];
			String city = PrefsHelper.getString(activity, "loc_city");
			String district = PrefsHelper.getString(activity, "loc_district");
			String longitude = PrefsHelper.getString(activity, "loc_longitude");
			String latitude = PrefsHelper.getString(activity, "loc_latitude");
			// If any one of the four values is missing, all four are replaced. Coordinates then
			// become 0 and 0, and the place string is just the default city, since district is
			// empty.
			if (StringUtils.isEmpty(city) || StringUtils.isEmpty(district)
					|| StringUtils.isEmpty(longitude) || StringUtils.isEmpty(latitude)) {
				// 没有定位信息时使用默认位置
				city = "\u706b\u661f";
				latitude = "0";
				district = "";
				longitude = "0";
			}
			// City and district are joined without a separator, so city "A" with district "B"
			// gives "AB". Stored coordinates that are not numbers make Double.valueOf throw, which
			// is caught below and yields false.
			ret = CommentService.uploadTextWithLocation(activity.targetId,
					content, city + district, Double.valueOf(longitude),
					Double.valueOf(latitude));
		} catch (Exception e) {
			Logger.errorWithThrowable("", e.getMessage(), e);
		}
		return ret;
	}

	protected void onSubmitResult(Boolean result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		if (result) {
			activity.commentInput.setText("");
			// Storing "" keeps onRestoreInstanceState from bringing back the comment just posted.
			PrefsHelper.putString(activity, "stored_comment", "");
			Toast2.show(activity.getString(R.string.tip_submit_comment_ok));
			// Reloads the first page of whichever CommentActivity was created last, so the new
			// comment can appear.
			CommentActivity.getInstance().refresh();
		} else {
			Toast2.show(activity.getString(R.string.submit_fail));
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden after both success and failure.
		imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return submit(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSubmitResult(result);
	}
}
