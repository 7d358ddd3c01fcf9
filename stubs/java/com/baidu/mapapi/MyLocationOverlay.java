// Stand-in for Baidu map 1.x MyLocationOverlay (the "my location" dot; nothing is drawn here).
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	/**
	 * Always true and starts no location updates, unlike Baidu's overlay, which begins tracking
	 * the device.
	 */
	public boolean enableMyLocation() {
		return true;
	}

	public void disableMyLocation() {
	}
}
