/*
 * Closes the map activity when the back button is clicked; clicks from any other view id are
 * ignored.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.mirito.szrb.R;

class PublishMapCloseListener implements View.OnClickListener {

	final PublishMapActivity activity;

	PublishMapCloseListener(PublishMapActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_back:
			activity.finish();
			break;
		}
	}

}
