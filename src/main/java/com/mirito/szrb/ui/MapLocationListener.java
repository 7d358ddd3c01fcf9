/*
 * Stores each non-null location fix in MyApplication as a Baidu map GeoPoint.
 */
package com.mirito.szrb.ui;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.MyApplication;

class MapLocationListener implements LocationListener {
    final MainActivity activity;

    MapLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.debug(activity.tag, "----------------onLocationChanged---------------------");
        if (location != null) {
            // GeoPoint takes integer microdegrees: 22.5431 degrees times 1E6 gives 22543100, and
            // the cast truncates any further decimals toward zero.
            int latitude = (int) (location.getLatitude() * 1E6);
            int longitude = (int) (location.getLongitude() * 1E6);
            GeoPoint gPoint = new GeoPoint(latitude, longitude);
            MyApplication.setGeoPoint(gPoint);
        }
    }
}
