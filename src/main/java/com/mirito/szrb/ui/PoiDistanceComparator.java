/*
 * Orders place items by ascending distance for the sort in PoiSearchTask.
 */
package com.mirito.szrb.ui;

import com.mirito.szrb.model2.PlaceItem;

import java.util.Comparator;

class PoiDistanceComparator implements
		Comparator {

	final PoiSearchTask task;
	
	PoiDistanceComparator(PoiSearchTask poisearchtask) {
		task = poisearchtask;
	}

	public int compareDistance(PlaceItem placeitem, PlaceItem placeitem1) {
		// The double difference is cut to an int, so items less than one unit apart compare as
		// equal: 3.7 minus 3.2 gives 0.
		return (int) (placeitem.getDistance() - placeitem1.getDistance());
	}

	public int compare(Object obj, Object obj1) {
		return compareDistance((PlaceItem) obj, (PlaceItem) obj1);
	}

}
