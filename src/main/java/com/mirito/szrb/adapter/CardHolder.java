package com.mirito.szrb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the child views of a post card.
 */
class CardHolder {
	LinearLayout rootView;
	ImageView coverView;
	ImageView iconView;
	ImageView typeView;
	TextView descView;
	TextView dateView;
	TextView timeView;
	TextView locationView;
	TextView titleView;
	View contentView;
	View imageContainer;
	final CardAdapter adapter;

	CardHolder(CardAdapter adapter) {
		this.adapter = adapter;
	}
}
