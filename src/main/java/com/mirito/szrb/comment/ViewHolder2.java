/*
 * Caches a comment row's views, found once when the row is inflated, so recycled rows skip
 * findViewById.
 */
package com.mirito.szrb.comment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder2 {
	final CommentAdapter2 adapter;
	RelativeLayout imageContainer;
	ImageView image;
	TextView title;
	TextView summary;
	TextView count;

	ViewHolder2(CommentAdapter2 adapter) {
		this.adapter = adapter;
	}
}
