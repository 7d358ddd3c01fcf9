/*
 * Decides on each touch of a zoomable image whether its parent may intercept. The pager can still
 * swipe unless the image is zoomed and wider than the view.
 */
package com.mirito.szrb.ui;

import android.view.MotionEvent;
import android.view.View;

import com.polites.android.GestureImageView;

class ImageTouchListener implements View.OnTouchListener {
	
	final ImagePagerAdapter owner;
	
	ImageTouchListener(ImagePagerAdapter owner, GestureImageView imageView) { 
		this.owner = owner; 
		this.imageView = imageView;
	}
	
	private final GestureImageView imageView;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final float scaledHeight = imageView.getScaledHeight();
        final float scaledWidth = imageView.getScaledWidth();
        final float height = imageView.getHeight();
        final float width = imageView.getWidth();
        
        // while zoomed in, keep the pager from taking the touch unless only vertical panning is possible
        if (imageView.getScale() > imageView.getStartingScale()) {
            // Example: a zoomed image 800 wide and 2000 high in a 1080 by 1920 view fits across
            // and overflows vertically, so the parent may intercept. At 1500 wide, the parent
            // would be blocked.
            if (scaledWidth <= width && scaledHeight > height) {
            	v.getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
        	// At or below the starting scale, the pager may intercept freely.
        	v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning true consumes the touch, so the view keeps receiving the rest of the gesture.
        return true;
	}

}
