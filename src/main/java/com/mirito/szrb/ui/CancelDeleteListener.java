/*
 * Dialog button listener that only cancels the dialog. The owner reference it keeps is not read
 * here.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	
	final ShowPictureClickListener2 owner;
	
	CancelDeleteListener(ShowPictureClickListener2 owner) { this.owner = owner; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
