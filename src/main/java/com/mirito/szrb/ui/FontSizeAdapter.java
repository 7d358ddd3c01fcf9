/*
 * List adapter for the option dialog built by FontSizeClickListener. Rows come from the standard
 * dialog item layout and are restyled from the activity's shareOptions.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Each row uses labelRes as its text resource and iconRes as its left icon.
 */
class FontSizeAdapter extends ArrayAdapter<PageRange> {
	
	final FontSizeClickListener owner;

	FontSizeAdapter(FontSizeClickListener owner, Context context, int resource,
			int textViewResourceId, PageRange[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.owner = owner;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		// Text and icon are read from activity.shareOptions by position; FontSizeClickListener
		// also passes that same array as the adapter's items, so the lengths agree.
		textView.setText(owner.activity.shareOptions[position].labelRes);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setCompoundDrawablesWithIntrinsicBounds(owner.activity.shareOptions[position].iconRes, 0, 0, 0);
		// Converts 10 dp to pixels with rounding: at density 2.0, 10 × 2.0 + 0.5 = 20.5, which the
		// cast makes 20.
		textView.setCompoundDrawablePadding((int) (10 * owner.activity.getResources().getDisplayMetrics().density + 0.5f));
		return view;
	}

}
