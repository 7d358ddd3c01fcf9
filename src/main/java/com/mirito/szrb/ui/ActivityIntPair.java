package com.mirito.szrb.ui;

/**
 * Holds one share menu row: the label's string resource and the icon's drawable resource.
 */
class ActivityIntPair {
	
	public final int labelRes;
	public final int iconRes;
	final CityActivity activity;

	public ActivityIntPair(CityActivity activity, int labelRes, int iconRes) {
		this.activity = activity;
		this.labelRes = labelRes;
		this.iconRes = iconRes;
	}
}
