/*
 * Positive dialog button listener. It puts the picture activity's path into an extra named "path",
 * sets RESULT_OK, then finishes that activity so the caller receives the path.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	
	final ShowPictureClickListener2 owner;
	
	ConfirmDeleteListener(ShowPictureClickListener2 owner) { this.owner = owner; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent();
		i.putExtra("path", owner.activity.path);
		owner.activity.setResult(Activity.RESULT_OK, i);
		owner.activity.finish();
	}
}
