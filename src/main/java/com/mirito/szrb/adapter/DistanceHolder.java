/*
 * Cached name and distance views of one DistanceAdapter row, kept as its tag.
 */
package com.mirito.szrb.adapter;

import android.widget.TextView;

class DistanceHolder {
	TextView nameView;
	TextView distanceView;
}
