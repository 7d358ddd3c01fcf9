/*
 * Click handler on the personal-info screen that opens MoreActivity with no extras.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;

class OpenMoreListener implements View.OnClickListener{
	
	final PersonalInfoActivity activity;

    OpenMoreListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MoreActivity.class);
		activity.startActivity(intent);
	}
}
