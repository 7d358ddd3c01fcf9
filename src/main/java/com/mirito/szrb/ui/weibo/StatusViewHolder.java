/*
 * Keeps the child views of one status row, including the retweet block and both thumbnails.
 * getView reuses them on recycled rows, and the load callbacks reach the image views through them.
 */
package com.mirito.szrb.ui.weibo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class StatusViewHolder {
	
	TextView nameView;
	TextView timeView;
	TextView textView;
	RelativeLayout pictureLayout;
	ImageView pictureView;
	LinearLayout retweetLayout;
	ImageView retweetPictureView;
	TextView retweetTextView;
	
	final StatusAdapter adapter;

	StatusViewHolder(StatusAdapter adapter) {
		this.adapter = adapter;
	}

}
