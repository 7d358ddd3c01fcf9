/*
 * Opens a profile from a view tagged with a user id. The signed-in user's own id opens
 * PersonalInfoActivity and any other id opens OthersInfoActivity; empty tags and "0" are ignored.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;

class UserTagClickListener implements View.OnClickListener {
	
	final ItemDetailActivity activity;
	
	UserTagClickListener(ItemDetailActivity a) {
		activity = a;
	}
	
	public void onClick(View v) {
		try {
			// A tag that is not a String throws ClassCastException here, which the catch below
			// logs.
			String sruid = (String)v.getTag();
			if  (StringUtils.isNotEmpty(sruid) && !"0".equals(sruid)) {
				Intent intent;
				// Ids are compared ignoring case, the same check ItemDetailClickListener uses for
				// the poster's id.
				if (sruid.equalsIgnoreCase(activity.userId)) {
					intent = new Intent(activity, PersonalInfoActivity.class);
					intent.putExtra("is_from_detail", true);
				} else {
					intent = new Intent(activity, OthersInfoActivity.class);
					intent.putExtra("sruserid", sruid);
				}
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG3, "", e);
		}
	}
}
