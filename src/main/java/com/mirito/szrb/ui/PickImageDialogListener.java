/*
 * Maps the choice in the image-source dialog to PublishActivity: item 0 opens the camera, item 1
 * the gallery, and any other index does nothing.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class PickImageDialogListener implements DialogInterface.OnClickListener {

	final PickImageClickListener owner;

    PickImageDialogListener(PickImageClickListener listener) {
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
