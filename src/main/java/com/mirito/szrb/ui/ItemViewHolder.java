/*
 * Caches a list row's four child views, so recycled rows skip repeated view lookups.
 */
package com.mirito.szrb.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView image;

    TextView time;

    TextView title;

    TextView source;
}
