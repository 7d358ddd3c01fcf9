// Stand-in for Baidu map 1.x MapActivity: the Activity a map screen extends.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	/** Binds the screen's map to the engine; nothing to bind without a renderer. */
	public boolean initMapActivity(BMapManager manager) {
		return true;
	}

	protected abstract boolean isRouteDisplayed();
}
