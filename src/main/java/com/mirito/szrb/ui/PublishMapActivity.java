/*
 * Shows a Baidu map centred on the "loc_lat"/"loc_lon" extras, with a MapPopupOverlay at that
 * point, inside a title bar that has a back button. onCreate converts the degrees to E6 integers
 * before initMap centres the map on them. onResume and onPause start and stop the map manager, the
 * my-location overlay and location updates, and onDestroy destroys the manager. Every
 * setContentView overload ends in the three-argument form, which wraps the content in
 * screen_titlebar and wires up the back button and titleView.
 */
package com.mirito.szrb.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKRoutePlan;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;

public class PublishMapActivity extends MapActivity {

	public static final String TAG = PublishMapActivity.class.getSimpleName();

	public static GeoPoint currentPoint;

	public static MKRoutePlan routePlan = null;
	public static MKAddrInfo addrInfo = null;

	private BMapManager mapManager = null;

	private MapView mapView;

	private MapController mapController;

	private MKLocationManager locationManager;// 定位

	private MyLocationOverlay locationOverlay;

	/**
	 * The map centre in degrees times 1,000,000, the integer form GeoPoint takes. onCreate sets
	 * these before initMap reads them.
	 */
	private int centerLatE6, centerLonE6;// 中心点

	private MapPopupOverlay popupOverlay;

	private TextView titleView;

	private ImageButton backButton;

	/**
	 * Registered in onResume and removed in onPause, so location updates flow only while the
	 * screen is in the foreground.
	 */
	LocationListener locationListener = new PublishLocationListener(this);

	private View.OnClickListener backClickListener = new PublishMapCloseListener(
			this);

	/**
	 * The manager is always created. The view setup runs only if the layout contains the map view;
	 * otherwise mapController, locationManager and locationOverlay stay null, and the null checks
	 * in onPause and onResume allow for that.
	 */
	private void initMap() {
		mapManager = new BMapManager(this.getApplication());
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		mapView = (MapView) this.findViewById(R.id.multi_category_map);
		if (mapView != null && mapManager != null) {
			try {
				// A failure here is logged and setup carries on.
				super.initMapActivity(mapManager);
			} catch (Exception e) {
				Logger.errorWithThrowable(TAG, e.getMessage(), e);
			}

			mapView.setBuiltInZoomControls(false); // 隐藏一般的地图API所附带的zoombutton
			mapController = mapView.getController();
			mapView.setDrawOverlayWhenZooming(true); // 保持缩放的时候图层也跟着缩放
			GeoPoint point = new GeoPoint(centerLatE6, centerLonE6);
			mapController.setCenter(point);
			mapController.setZoom(14);
			locationManager = mapManager.getLocationManager();
			locationManager.enableProvider(1);
			locationOverlay = new MyLocationOverlay(this, mapView);
		}
	}

	/**
	 * Returns 0, so setContentView inflates no fallback layout when given a null view.
	 */
	protected int getContentLayoutId() {
		return 0;
	}

	public void showTitle(int titleId) {
		showTitle(getString(titleId));
	}

	public void showTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overlayer_test);
		// Must come after setContentView, which assigns titleView; showTitle ignores calls made
		// while that field is null.
		showTitle(R.string.map_title);
		double lat = getIntent().getDoubleExtra("loc_lat", 0);
		double lon = getIntent().getDoubleExtra("loc_lon", 0);
		// The cast truncates; for example, 30.5 becomes 30500000. Missing extras give 0 for both.
		centerLatE6 = (int) (lat * 1E6);
		centerLonE6 = (int) (lon * 1E6);

		initMap();

		// Created after initMap so it receives the mapView found there.
		popupOverlay = new MapPopupOverlay(this, mapView);
		popupOverlay.showAt(centerLatE6, centerLonE6);
	}

	@Override
	protected void onPause() {
		if (mapManager != null) {
			mapManager.stop();
		}
		if (locationOverlay != null) {
			locationOverlay.disableMyLocation();
		}
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			// Map activity setup is repeated on every resume, and a failure is only logged.
			super.initMapActivity(mapManager);
		} catch (Exception e) {
			Logger.errorWithThrowable(TAG, e.getMessage(), e);
		}
		if (locationOverlay != null) {
			locationOverlay.enableMyLocation();
		}
		if (locationManager != null) {
			locationManager.requestLocationUpdates(locationListener);
		}
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mapManager != null) {
			mapManager.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflates with no parent and delegates, so this overload also gets the title bar wrapper.
		setContentView(View.inflate(this, layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// screen_titlebar is inflated again on each call, and titleView and backButton are looked
		// up again, so they always refer to the current wrapper.
		View mContainer = View.inflate(this, R.layout.screen_titlebar, null);
		backButton = (ImageButton) mContainer.findViewById(R.id.button_back);
		titleView = (TextView) mContainer.findViewById(R.id.text_title);
		FrameLayout contentFrame = (FrameLayout) mContainer
				.findViewById(R.id.frame_content);
		if (view != null) {
			contentFrame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		} else if (getContentLayoutId() != 0) {
			LayoutInflater inflater = LayoutInflater.from(this);
			inflater.inflate(getContentLayoutId(), contentFrame, true);
		}
		backButton.setOnClickListener(backClickListener);
		super.setContentView(mContainer, params);
	}
}
