/*
 * Holds the three TextViews of one comment row so that recycled rows skip findViewById.
 */
package com.mirito.szrb.ui.weibo;

import android.widget.TextView;

class CommentViewHolder {
	TextView nameView;
	TextView timeView;
	TextView textView;
	final CommentAdapter adapter;
	
	CommentViewHolder(CommentAdapter adapter){
		this.adapter = adapter;
	}
}
