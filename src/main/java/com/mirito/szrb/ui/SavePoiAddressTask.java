/*
 * Submits a chosen address with its coordinate to the POI service in the background, unless the
 * address matches a place name already in the activity's loaded list.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.mirito.szrb.model2.PlaceItem;
import com.mirito.szrb.service.PoiService;

class SavePoiAddressTask extends AsyncTask<Void, Void, Boolean> {
	
	final SelectPoiActivity activity;
	int latE6;
	int lngE6;
	String address;
	public SavePoiAddressTask(SelectPoiActivity activity, int latE6, int lngE6, String address) {
		this.activity = activity;
		this.latE6 = latE6;
		this.lngE6 = lngE6;
		this.address = address;
	}

	protected Boolean saveInBackground(Void... params) {
		boolean flag = false;
		if (activity.poiList != null) {
			for (int i = 0;; i++) {
				if (i >= activity.poiList.size()) {
					break;
				}
				// The match is exact and case-sensitive, unlike the trimmed, case-ignoring name
				// check in PoiSearchTask. A null address never matches, so it goes to submitPoi.
				if (address == null
						|| !address
								.equals(((PlaceItem) activity.poiList
										.get(i)).getName())) {
					continue;
				}
				flag = true;
				break;
			}

		}
		if (!flag) {
			PoiService.submitPoi(latE6, lngE6, address);
		}
		// The result is true whether or not a submit was made.
		return Boolean.valueOf(true);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return saveInBackground(params);
	}

}
