/*
 * Holds the five text views of one comment row, cached in the row's tag.
 */
package com.mirito.szrb.comment;

import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	TextView timeView;
	TextView contentView;
	TextView summaryView;
	TextView scoreView;
}
