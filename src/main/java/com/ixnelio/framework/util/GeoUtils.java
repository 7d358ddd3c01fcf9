package com.ixnelio.framework.util;

public class GeoUtils {

	private static final double EARTH_RADIUS = 6378137;

	/** 两点（经纬度，单位度）间的球面距离，单位米 */
	public static long getDistance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
	}
}
