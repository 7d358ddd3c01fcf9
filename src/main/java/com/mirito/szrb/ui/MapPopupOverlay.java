/*
 * Shows one inflated popup view on a map at a given coordinate, and removes it from its previous
 * place first so it is attached at most once.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.mirito.szrb.R;

public class MapPopupOverlay {

	public static final String TAG = MapPopupOverlay.class.getSimpleName();

	private Context context;
	private MapView mapView;
	private View popupView;

	/**
	 * The fields stay null unless both context and map view are non-null, and the popup layout is
	 * inflated only in that case.
	 */
	public MapPopupOverlay(Context context, MapView mapview) {
		this.context = null;
		mapView = null;
		popupView = null;
		if (context != null && mapview != null) {
			this.context = context;
			mapView = mapview;
			popupView = View.inflate(this.context, R.layout.map_popup_item,
					null);
		}
	}

	public void showAt(int latE6, int lonE6) {
		// Removing first makes a repeated call move the popup instead of adding it twice. A zero
		// latitude or longitude leaves it hidden, so showAt(0, 113900000) only removes it.
		mapView.removeView(popupView);
		if (latE6 != 0 && lonE6 != 0) {
			MapView.LayoutParams layoutparams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
					null, 81);
			layoutparams.point = new GeoPoint(latE6, lonE6);
			mapView.addView(popupView, layoutparams);
		}
	}

}
