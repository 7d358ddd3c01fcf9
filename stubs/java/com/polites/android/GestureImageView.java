// Stand-in for the GestureImageView library (no registry serves it): an ImageView that fits its
// image, zooms with a pinch and pans while zoomed. A listener set with setOnTouchListener sees
// every touch event before the view's own handling.
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	private static final float MAX_ZOOM = 5f;

	private float startingScale, scale, x, y, lastX, lastY;
	private OnTouchListener customTouchListener;
	private ScaleGestureDetector scaleDetector;

	public GestureImageView(Context context) {
		super(context);
		init(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float next = Math.max(startingScale, Math.min(scale * detector.getScaleFactor(), startingScale * MAX_ZOOM));
				x = detector.getFocusX() - (detector.getFocusX() - x) * next / scale;
				y = detector.getFocusY() - (detector.getFocusY() - y) * next / scale;
				scale = next;
				apply();
				return true;
			}
		});
	}

	public float getScale() {
		return scale;
	}

	public float getStartingScale() {
		return startingScale;
	}

	public int getScaledWidth() {
		Drawable d = getDrawable();
		return d == null ? 0 : Math.round(d.getIntrinsicWidth() * scale);
	}

	public int getScaledHeight() {
		Drawable d = getDrawable();
		return d == null ? 0 : Math.round(d.getIntrinsicHeight() * scale);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		customTouchListener = l;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Scales the whole image into the view, centred. */
	private void fit() {
		Drawable d = getDrawable();
		if (scaleDetector == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
		startingScale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
		scale = startingScale;
		apply();
	}

	/** Keeps the image centred along a side that fits and on screen along a side that does not. */
	private void apply() {
		float w = getScaledWidth(), h = getScaledHeight();
		x = w <= getWidth() ? (getWidth() - w) / 2 : Math.max(getWidth() - w, Math.min(x, 0));
		y = h <= getHeight() ? (getHeight() - h) / 2 : Math.max(getHeight() - h, Math.min(y, 0));
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate(x, y);
		setImageMatrix(m);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (customTouchListener != null) {
			customTouchListener.onTouch(this, event);
		}
		scaleDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
			x += event.getX() - lastX;
			y += event.getY() - lastY;
			apply();
		}
		if (action == MotionEvent.ACTION_POINTER_UP) {
			// The finger left on the screen goes on panning from where it is.
			int i = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(i);
			lastY = event.getY(i);
		} else {
			lastX = event.getX();
			lastY = event.getY();
		}
		return true;
	}
}
