/*
 * Negative button of the delete-favorite dialog; it does nothing, so the favorite and the list
 * stay unchanged.
 */
package com.mirito.szrb.comment;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final FavoriteActivity activity;

	DeleteCancelListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
