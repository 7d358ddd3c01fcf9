// Stand-in for Baidu map 1.x MapView (a map renderer that can't be had here): draws no tiles, but
// holds a centre and zoom and places child views anchored at geo points, as on a Mercator map.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

	public static class LayoutParams extends ViewGroup.LayoutParams {

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private final MapController controller = new MapController(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * No zoom controls appear here, whether on is true or false; Baidu's MapView adds its built-in
	 * zoom buttons when on is true.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDrawOverlayWhenZooming(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** Places each child by its point's offset from the centre; 256 pixels span the world at zoom 0. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		double pixelsPerE6 = 256 * Math.pow(2, zoom) / 360E6;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int x = (r - l) / 2, y = (b - t) / 2;
			if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).point != null) {
				GeoPoint p = ((LayoutParams) child.getLayoutParams()).point;
				x += (int) ((p.getLongitudeE6() - center.getLongitudeE6()) * pixelsPerE6);
				y -= (int) ((mercatorE6(p) - mercatorE6(center)) * pixelsPerE6);
			}
			// Every child is aligned bottom-centre (81) on its point, the one alignment the app uses.
			child.layout(x - w / 2, y - h, x + w - w / 2, y);
		}
	}

	private static double mercatorE6(GeoPoint p) {
		double lat = Math.toRadians(p.getLatitudeE6() / 1E6);
		return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + lat / 2))) * 1E6;
	}
}
