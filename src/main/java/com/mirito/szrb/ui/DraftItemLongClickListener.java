/*
 * On a long press, shows a dialog of draft_delete_options and hands the option the user picks,
 * plus the pressed row's position, to DraftDeleteDialogListener.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.mirito.szrb.R;

class DraftItemLongClickListener implements AdapterView.OnItemLongClickListener {
	

	final DraftListActivity activity;
	
	DraftItemLongClickListener(DraftListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,long id) {
		
		DialogInterface.OnClickListener listener = new DraftDeleteDialogListener(this, position);
		AlertDialog alertDialog = new AlertDialog.Builder(activity).setItems(R.array.draft_delete_options, listener).create();
		alertDialog.show();
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}


}
