/*
 * Maps the tapped entry of the share dialog to the activity's share method: indexes 0 to 4 are
 * passed on unchanged, and any other index does nothing.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class OptionSelectListener implements DialogInterface.OnClickListener {
	
	final ItemDetailOptionsListener owner;
	
	OptionSelectListener(ItemDetailOptionsListener o) {
		owner = o;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.activity.share(0);
			break;
		case 1:
			owner.activity.share(1);
			break;
		case 2:
			owner.activity.share(2);
			break;
		case 3:
			owner.activity.share(3);
			break;
		case 4:
			owner.activity.share(4);
			break;
		}
	}
}
