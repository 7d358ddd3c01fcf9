/*
 * Serializable place with a name, coordinates stored as integers in millionths of a degree, a
 * radius and a long kept in timestamp. getLatitude and getLongitude convert to degrees, so
 * 22543096 reads as 22.543096. The Raw and E6 getters return the same stored integer.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;

public class PlaceItem implements Serializable {
	private String name;
	private int latitudeRaw;
	private int longitudeRaw;
	private int radius;
	private long timestamp;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLatitudeRaw(int latitude) {
		this.latitudeRaw = latitude;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public int getLatitudeRaw() {
		return latitudeRaw;
	}

	public void setLongitudeRaw(int longitude) {
		this.longitudeRaw = longitude;
	}
	
	/**
	 * DistanceAdapter passes this degree value, together with getLongitude, to
	 * GeoUtils.getDistance.
	 */
	public double getLatitude() {
		return latitudeRaw / 1e6;
	}
	
	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getLongitudeRaw() {
		return longitudeRaw;
	}
	
	public double getLongitude() {
		return longitudeRaw / 1e6;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getLatitudeE6() {
		return latitudeRaw;
	}

	public int getLongitudeE6() {
		return longitudeRaw;
	}

	/** PoiSearchTask keeps the distance in metres in the timestamp. */
	public long getDistance() {
		return timestamp;
	}
}
