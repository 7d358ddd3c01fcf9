/*
 * Views of one ImageTextAdapter row, kept as the row's tag, plus the adapter that created it.
 */
package com.mirito.szrb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
	public ImageView thumbnail;
	public TextView title;
	public TextView count;
	final ImageTextAdapter adapter;

	ImageTextHolder(ImageTextAdapter adapter) {
		this.adapter = adapter;
	}
}
