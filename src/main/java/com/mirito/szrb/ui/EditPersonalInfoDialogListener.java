/*
 * Applies the gender chosen in the dialog: which indexes genderItems for the label shown and is
 * kept as selectedGender, the value UpdatePersonalInfoTask later sends.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

class EditPersonalInfoDialogListener implements DialogInterface.OnClickListener{
	
	final EditPersonalInfoClickListener clickListener;
	
	EditPersonalInfoDialogListener(EditPersonalInfoClickListener l) {
		clickListener = l;
	}

	public void onClick(DialogInterface dialog, int which) {
		clickListener.activity.genderText.setText(clickListener.activity.genderItems[which]);
		clickListener.activity.selectedGender = which;
	}

}
