/*
 * Opens the share chooser: OptionsAdapter draws each shareOptions entry with its icon and label,
 * and OptionSelectListener hands the tapped index to the activity's share method.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the share options dialog built from shareOptions.
 */
class ItemDetailOptionsListener implements View.OnClickListener {
	
	final ItemDetailActivity activity;
	
	ItemDetailOptionsListener(ItemDetailActivity a) {
		activity = a;
	}
	
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setAdapter(new OptionsAdapter(this, activity
				, android.R.layout.select_dialog_item, android.R.id.text1, activity.shareOptions)
				, new OptionSelectListener(this)).show();
	}
}
