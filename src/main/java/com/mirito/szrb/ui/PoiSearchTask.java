/*
 * Fetches nearby places for a coordinate off the UI thread, drops repeated names, sorts the rest
 * by distance and fills the activity's list. onPreExecute shows the activity's progress bar.
 * doInBackground and onPostExecute hand off to searchInBackground and showResult. showResult hides
 * the bar, then shows an empty tip or stores the list in activity.poiList and the adapter.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.GeoUtils;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.PlaceItem;
import com.mirito.szrb.service.PoiService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PoiSearchTask extends AsyncTask<Void, Void, List> {
	
	final SelectPoiActivity activity;
	int latE6;
	int lngE6;
	
	public PoiSearchTask(SelectPoiActivity activity, int latE6, int lngE6) {
		this.activity = activity;
		this.latE6 = latE6;
		this.lngE6 = lngE6;
	}

	protected List searchInBackground(Void... params) {
		ArrayList arraylist = null;
		List list = null;
		try {
			list = PoiService.getNearbyPois(latE6, lngE6);
			int i = 0;
			arraylist = new ArrayList();
			// For each fetched item, the inner loop compares its trimmed name, ignoring case, with
			// the names already kept. Of " Park" and "park", the first one wins.
			while (i < list.size()) {
				PlaceItem placeitem = (PlaceItem) list.get(i);
				int j = 0;
				boolean flag;
				// flag stays true only if no earlier item has the same name
				for (flag = true; j < arraylist.size()
						&& (flag = !placeitem
								.getName()
								.trim()
								.equalsIgnoreCase(
										((PlaceItem) arraylist.get(j))
												.getName()
												.trim())); j++) {
				}
				if (flag) {
					// Coordinates are held in millionths of a degree, so 22543000 becomes 22.543
					// before the distance is computed and passed to setTimestamp.
					placeitem.setTimestamp(GeoUtils.getDistance(
							(double) latE6 / 1000000D,
							(double) lngE6 / 1000000D,
							(double) placeitem.getLatitudeE6() / 1000000D,
							(double) placeitem.getLongitudeE6() / 1000000D));
					arraylist.add(placeitem);
				}
				i++;
			}
			Collections.sort(arraylist, new PoiDistanceComparator(
					this));
			return arraylist;
		} catch (Exception exception) {
			// On failure the raw service result is returned instead. That is null if the fetch
			// itself threw, or unfiltered and unsorted if a later step threw.
			Logger.errorWithThrowable(SelectPoiActivity.TAG, "",
					exception);
		}
		return list;
	}

	protected void showResult(List list) {
		activity.progressBar.setVisibility(View.GONE);
		super.onPostExecute(list);
		// A null or empty result leaves poiList and the adapter unchanged.
		if (list == null || list.size() == 0) {
			Toast2.show(activity, R.string.locate_poi_empty_tip);
		} else {
			activity.poiList = list;
			activity.poiAdapter.setItems(list);
			activity.poiAdapter.notifyDataSetChanged();
		}
	}

	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected List doInBackground(Void... params) {
		return searchInBackground(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showResult(result);
	}

}
