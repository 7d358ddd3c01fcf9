/*
 * Copies the name of a tapped nearby place into the search field, so the OK button then uses it as
 * the address. A null row is ignored, and a failed cast is logged.
 */
package com.mirito.szrb.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.PlaceItem;

class SelectPoiItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final SelectPoiActivity activity;

	SelectPoiItemClickListener(SelectPoiActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		try {
			PlaceItem placeitem = (PlaceItem) adapterview
					.getItemAtPosition(i);
			if (placeitem != null) {
				activity.searchEdit.setText(placeitem.getName());
			}
		} catch (Exception exception) {
			Logger.errorWithThrowable(SelectPoiActivity.TAG, "",
					exception);
		}
	}

}
