/*
 * Handles the item list of the avatar-change dialog, reaching the personal-info activity through
 * the owning click listener: item 0 opens the camera, item 1 the gallery, and any other index does
 * nothing.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class AvatarDialogClickListener implements DialogInterface.OnClickListener {
	
	final PersonalInfoClickListener owner;

    AvatarDialogClickListener(PersonalInfoClickListener listener) {
        owner = listener;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.activity.openCamera();
			break;
		case 1:
			owner.activity.openGallery();
			break;
		}
	}
}
