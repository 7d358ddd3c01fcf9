/*
 * Cached views of one ArticleAdapter row, stored as its tag by newRow.
 */
package com.mirito.szrb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleHolder {
	ImageView imageView;
	TextView sourceView;
	TextView badgeView;
	TextView dateView;
	TextView descView;
}
