/*
 * Handles the OK and cancel buttons of the place picker, setting the activity result before
 * closing it.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;

class SelectPoiActionListener implements View.OnClickListener {
	
	final SelectPoiActivity activity;
	
	SelectPoiActionListener(SelectPoiActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.button_poi_cancel:
			activity.setResult(Activity.RESULT_CANCELED);
			break;

		case R.id.button_poi_ok:
			String address = activity.searchEdit.getText()
					.toString();
			// An empty address puts an error on the field and returns early, so the picker stays
			// open.
			if (StringUtils.isEmpty(address)) {
				activity.searchEdit.setError(activity
						.getString(R.string.locate_address_empty_error));
				return;
			}
			intent = new Intent();
			intent.putExtra("addressSlt", address);
			// setResult comes before finish so the caller receives the address. The save task is
			// started just before finishing and keeps its own reference to the activity.
			activity.setResult(Activity.RESULT_OK, intent);
			new SavePoiAddressTask(activity, activity.latE6, activity.lonE6,
					address).execute(new Void[0]);
			break;
		}
		// Every view id except the empty-address case ends here, unknown ids included, so the
		// activity closes.
		activity.finish();
	}

}
