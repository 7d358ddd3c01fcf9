package com.ixnelio.framework.util;

public class DistanceUtils {

	public static long getDistance(double lat1, double lng1, double lat2, double lng2) {
		return GeoUtils.getDistance(lat1, lng1, lat2, lng2);
	}
}
