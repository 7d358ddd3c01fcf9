// Stand-in for Baidu map 1.x LocationListener: receives fixes from MKLocationManager.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
