package com.mirito.szrb.ui;

/**
 * Holds two immutable ints together with the owning activity.
 */
class ActivityIntPair {
	
	public final int firstValue;
	public final int secondValue;
	final CityActivity activity;

	public ActivityIntPair(CityActivity activity, int firstValue, int secondValue) {
		this.activity = activity;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}
}
