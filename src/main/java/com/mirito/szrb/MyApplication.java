package com.mirito.szrb;

import com.baidu.mapapi.GeoPoint;
import com.ixnelio.framework.FrameworkApp;
import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.util.PrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: storage folder, image loader, device identity and the last location fix.
 */
public class MyApplication extends FrameworkApp {

	/** Last fix from MapLocationListener; null until one arrives. */
	private static GeoPoint geoPoint;

	public static MyApplication getInstance() {
		return (MyApplication) FrameworkApp.getInstance();
	}

	/** The microblog session's flag, set by NetworkUtil.saveSession and cleared by clearSession. */
	public static boolean isLoggedIn() {
		return PrefsHelper.getBoolean(getInstance(), "logged_in", false);
	}

	public static void setGeoPoint(GeoPoint point) {
		geoPoint = point;
	}

	public static GeoPoint getLocation() {
		return geoPoint;
	}

	/** Without a fix this is 0,0, as the signed requests then send. */
	public static GeoPoint getCurrentPoint() {
		return geoPoint != null ? geoPoint : new GeoPoint(0, 0);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StoragePaths.setSubDir("szrb");
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
