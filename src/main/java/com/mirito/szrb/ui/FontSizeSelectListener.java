/*
 * Passes the tapped row index of the options dialog on to activity.share.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class FontSizeSelectListener implements DialogInterface.OnClickListener {
	
	final FontSizeClickListener owner;
	
	FontSizeSelectListener(FontSizeClickListener owner) { this.owner = owner; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only indexes 0 to 4 are forwarded; if the list had more rows, those would be ignored
		// without any message.
		switch(which) {
		case 0: owner.activity.share(0); break;
		case 1: owner.activity.share(1); break;
		case 2: owner.activity.share(2); break;
		case 3: owner.activity.share(3); break;
		case 4: owner.activity.share(4); break;
		}
	}
}
