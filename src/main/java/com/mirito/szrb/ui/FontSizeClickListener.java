/*
 * On click, shows a dialog that lists the activity's shareOptions through FontSizeAdapter, with
 * FontSizeSelectListener handling the chosen row.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.view.View;

class FontSizeClickListener implements View.OnClickListener {
	
	final ArticleActivity activity;
	
	FontSizeClickListener(ArticleActivity activity) { this.activity = activity; }
	
	@Override
	public void onClick(View v) {
        // select_dialog_item with text1 is the platform's dialog row layout, which the adapter
        // then restyles.
        new AlertDialog.Builder(activity)
		    .setAdapter(new FontSizeAdapter(this, activity, 
		    			android.R.layout.select_dialog_item, 
		    			android.R.id.text1, 
		    			activity.shareOptions),
	    		new FontSizeSelectListener(this))
	    	.show();
	}
}
