// Stand-in for Baidu map 1.x MKLocationManager (a location device that can't be had here). It
// holds one fix for the whole process, by default in Suzhou; a test moves it with setFix. While
// its BMapManager is started, each requested listener gets the fix on the main thread: once when
// both are in place, and again on every setFix.
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {

	private static double latitude = 31.298886;
	private static double longitude = 120.585316;
	private static final List<MKLocationManager> started = new ArrayList<MKLocationManager>();

	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	/** Moves the held fix and delivers it to every started manager's listeners. */
	public static void setFix(double lat, double lon) {
		List<MKLocationManager> managers;
		synchronized (MKLocationManager.class) {
			latitude = lat;
			longitude = lon;
			managers = new ArrayList<MKLocationManager>(started);
		}
		for (MKLocationManager m : managers) {
			m.deliverAll();
		}
	}

	/**
	 * The provider is ignored: Baidu's manager turns on the given provider (GPS or network), but
	 * this stub serves its one fix whichever is enabled.
	 */
	public void enableProvider(int provider) {
	}

	public void requestLocationUpdates(LocationListener listener) {
		synchronized (MKLocationManager.class) {
			listeners.add(listener);
			if (!started.contains(this)) return;
		}
		deliver(listener);
	}

	public void removeUpdates(LocationListener listener) {
		synchronized (MKLocationManager.class) {
			listeners.remove(listener);
		}
	}

	void setStarted(boolean on) {
		synchronized (MKLocationManager.class) {
			started.remove(this);
			if (!on) return;
			started.add(this);
		}
		deliverAll();
	}

	/** Delivers the fix to each listener requested so far. */
	private void deliverAll() {
		List<LocationListener> each;
		synchronized (MKLocationManager.class) {
			each = new ArrayList<LocationListener>(listeners);
		}
		for (LocationListener l : each) {
			deliver(l);
		}
	}

	private void deliver(final LocationListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Location location;
				synchronized (MKLocationManager.class) {
					// Skipped when updates stopped before the message ran.
					if (!started.contains(MKLocationManager.this) || !listeners.contains(listener)) return;
					location = new Location("gps");
					location.setLatitude(latitude);
					location.setLongitude(longitude);
				}
				location.setTime(System.currentTimeMillis());
				listener.onLocationChanged(location);
			}
		});
	}
}
