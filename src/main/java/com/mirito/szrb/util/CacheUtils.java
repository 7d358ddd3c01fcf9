/*
 * Builds cache-server request urls. Each public method picks a host on a fixed port and passes the
 * url to encodeWithHost. That method combines the url with the device key and a device description
 * (OS release, app version, last known location) into a token appended to the host.
 */
package com.mirito.szrb.util;

import android.os.Build;

import com.baidu.mapapi.GeoPoint;
import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.MyApplication;

public class CacheUtils {

	public static String encode(String url) {
		String cacheURL = "http://cache.newsclient.example:18999/";
		return encodeWithHost(url, cacheURL);
	}

	/**
	 * Static synchronized methods share the class lock, so encodings run one at a time;
	 * encodeToPort18013 re-enters the same lock.
	 */
	private synchronized static String encodeWithHost(String url, String host) {
		Logger.info("JniEncode", "URL: " + url);
		GeoPoint geoPoint = MyApplication.getLocation();
		// Without a known location both coordinates are sent as 0.
		int latitude = 0, longitude = 0;
		if ( null != geoPoint) {
			latitude = geoPoint.getLatitudeE6();
			longitude = geoPoint.getLongitudeE6();
		}

		String DEVICE_INFO = String.format("Model: Android; Software Version: %s; Client Version: XinSuBao%s; Lat: %d; Lon: %d", Build.VERSION.RELEASE, MyApplication.getInstance().getVersionName(), latitude, longitude);
		String DEVICE_ID = MyApplication.getInstance().getDeviceKey();

		Logger.info("JniEncode", "DEVICE_INFO: " + DEVICE_INFO);
		Logger.info("JniEncode", "DEVICE_ID: " + DEVICE_ID);

		String token = com.iCitySuzhou.a.a(url, DEVICE_ID, DEVICE_INFO);
		String requestURL = new StringBuilder(String.valueOf(host)).append(token).toString();
		Logger.info("JniEncode", "ENCODE URL: " + requestURL);
		return requestURL;
	}

	public static String encodeToPort18513(String url) {
		String cacheURL = "http://cache.newsclient.example:18513/";
		return encodeWithHost(url, cacheURL);
	}

	public synchronized static String encodeToPort18013(String url) {
		String cacheURL = "http://cache.newsclient.example:18013/";
		return encodeWithHost(url, cacheURL);
	}
}
