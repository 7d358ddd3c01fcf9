/*
 * Dispatches clicks on the item detail screen. It toggles the favourite through CollectTask or
 * CancelCollectTask, opens the poster's profile, shows the item's location on a map or opens the
 * comment input. Any exception from a branch is caught and logged under TAG3.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;

class ItemDetailClickListener implements View.OnClickListener{
	
	final ItemDetailActivity activity;
	
	ItemDetailClickListener(ItemDetailActivity a) {
		activity = a;
	}
	
	public void onClick(View v) {
		try {
		switch (v.getId()) {
		case R.id.comment:
			// Falls back to "0" when no user id is stored in preferences.
			String userId = PrefsHelper.getString(activity, "user_id", "0");
			// isCollected decides between removing and adding the favourite.
			if (activity.isCollected) {
				new CancelCollectTask(activity, activity.message.getTitle(), userId).execute();
			} else {
				new CollectTask(activity, activity.message.getTitle(), userId).execute();
			}
			break;
		case R.id.favorite:
		case R.id.cover_image:
			Intent intent;
			// getBrand is compared with the signed-in userId and passed on as sruserid, so it
			// serves as the poster's id. A match opens the user's own profile, flagged as coming
			// from the detail screen.
			if (activity.message.getBrand().equalsIgnoreCase(activity.userId)) {
				intent = new Intent(activity, PersonalInfoActivity.class);
				intent.putExtra("is_from_detail", true);
			} else {
				intent = new Intent(activity, OthersInfoActivity.class);
				intent.putExtra("sruserid", activity.message.getBrand());
			}
			activity.startActivity(intent);
			break;
		case R.id.source:
			Intent intent1 = new Intent(activity, PublishMapActivity.class);
			// The item's rating and score values are sent as the latitude and longitude extras for
			// the map.
			intent1.putExtra("loc_lat", activity.message.getRating());
			intent1.putExtra("loc_lon", activity.message.getScore());
			activity.startActivity(intent1);
			break;
		case R.id.more:
			// A locked thread only shows a notice; the break skips opening the input panel.
			if (activity.commentLocked) {
				Toast2.show(activity.getString(R.string.comment_locked_notice));
				break;
			}
			// Resetting replyToId to "0" means CommentSubmitListener will not reuse an earlier
			// reply target for this comment.
			activity.replyToId = "0";
			activity.showInputPanel();
			activity.commentInput.requestFocus();
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED opens the keyboard even though the focus change came from code rather
			// than a touch.
			imm.showSoftInput(activity.commentInput, InputMethodManager.SHOW_FORCED);
			break;
		}
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG3, "", e);
		}
	}

}
