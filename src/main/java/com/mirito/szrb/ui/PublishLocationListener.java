/*
 * Stores each non-null location fix in PublishMapActivity's static currentPoint as integer
 * microdegrees for GeoPoint; for example, latitude 31.5 becomes 31500000.
 */
package com.mirito.szrb.ui;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.ixnelio.framework.log.Logger;

/**
 * 位置变化时记录当前坐标
 */
class PublishLocationListener implements LocationListener {
	final PublishMapActivity activity;

    PublishLocationListener(PublishMapActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onLocationChanged(Location location) {
		Logger.debug(PublishMapActivity.TAG, "----------------onLocationChanged---------------------");
		if (location != null) {
			// The cast truncates toward zero and drops digits beyond the sixth decimal.
			PublishMapActivity.currentPoint = new GeoPoint((int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6));
		}
	}
}
