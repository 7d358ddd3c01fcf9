/*
 * Publishes a post behind a progress dialog: first each image not yet uploaded, then the message
 * with the address, joined image paths and text. The result code is 200 on success and 400 when an
 * image step fails. It is 300 when the message upload fails or anything throws. On success the
 * draft at draftPosition, if not -1, is removed and RESULT_OK is set, and the screen closes. On
 * failure a toast is shown and the screen stays open for a retry.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.DraftStorage;
import com.mirito.szrb.service.SocialService;

import java.util.ArrayList;

/**
 * 提交动态，先提交图片
 */
class PublishTask extends AsyncTask<Void, Void, Integer> {

	final PublishActivity activity;

	private ProgressDialog progressDialog;

	public PublishTask(PublishActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog
				.setMessage(activity.getString(R.string.content_publishing));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int res = 300;
		try {
			if (activity.imageCount != 0) {
				// Rebuilt on each run so that names from an earlier attempt are not counted twice.
				activity.pendingList = new ArrayList<String>();
				for (int i = 0; i < activity.imageCount; i++) {
					// Only images not yet uploaded (progress 0) are sent. Uploaded ones are marked
					// 1, so a retry skips them but still counts them.
					if (activity.progressList.get(i) == 0) {
						boolean status = SocialService.uploadPicture(activity.userId, activity.imageNames.get(i),
								activity.imagePaths.get(i));
						if (status) {
							activity.progressList.set(i, 1);
						} else {
							return 400;
						}
					}
					activity.pendingList.add(activity.imageNames.get(i));
				}
				// This holds only when the loop covered every image name, that is, when imageCount
				// equals imageNames.size(); any mismatch counts as failure.
				if (activity.imageNames.size() != activity.pendingList.size()) {
					return 400;
				}
			}
			boolean status = SocialService.uploadMessage(activity.userId, activity.addressText.getText().toString(),
					activity.joinImagePaths(), activity.contentEdit.getText().toString());
			if (status) {
				res = 200;
			}
		} catch (Exception e) {
			Logger.error(activity.logTag, e.toString());
		}
		return res;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result == 200) {
			if (activity.draftPosition != -1) {
				DraftStorage.removeDraft(activity, activity.draftPosition);
				activity.setResult(Activity.RESULT_OK);
			}
			Toast2.show(R.string.publish_successed);
			activity.finish();
		} else {
			Toast2.show(R.string.publish_failed);
		}
	}
}
