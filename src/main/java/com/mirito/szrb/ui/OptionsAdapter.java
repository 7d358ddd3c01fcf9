/*
 * ArrayAdapter for the share dialog that restyles each row from the activity's shareOptions array,
 * using the standard one-line dialog layout as the base view.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class OptionsAdapter extends ArrayAdapter {
	
	final ItemDetailOptionsListener owner;

	OptionsAdapter(ItemDetailOptionsListener o, Context context, int resource
			, int textViewResourceId, PositionPair[] objects) {
		super(context, resource, textViewResourceId, objects);
		owner = o;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates or reuses the row; the text it set from the array item is then
		// replaced by the option's label.
		View v = super.getView(position, convertView, parent);
		TextView tv = (TextView)v.findViewById(android.R.id.text1);
		// labelRes holds the label and iconRes the left drawable resource.
		tv.setText(owner.activity.shareOptions[position].labelRes);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setCompoundDrawablesWithIntrinsicBounds(owner.activity.shareOptions[position].iconRes, 0, 0, 0);
		// Converts 10dp to pixels with rounding: at density 1.5 this is 15 + 0.5 = 15.5, truncated
		// to 15.
		tv.setCompoundDrawablePadding((int) (10 * owner.activity.getResources().getDisplayMetrics().density + 0.5f));
		return v;
	}
}
