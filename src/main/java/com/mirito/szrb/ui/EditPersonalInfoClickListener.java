/*
 * Routes clicks on the personal-info edit screen. One button finishes with RESULT_CANCELED and the
 * other sends gender, name and signature to UpdatePersonalInfoTask. The gender row opens a chooser
 * whose choice EditPersonalInfoDialogListener writes back into the activity. The name and
 * signature rows each open EditNameAndSignatureActivity for a result under their own request code.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.mirito.szrb.R;

class EditPersonalInfoClickListener implements View.OnClickListener{
	
	final EditPersonalInfoActivity activity;
	
	EditPersonalInfoClickListener(EditPersonalInfoActivity a) {
		activity = a;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_name_confirm_button:
			// Leaves without sending anything, so the caller sees RESULT_CANCELED.
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			break;
		case R.id.edit_name_cancel_button:
			String name = activity.nameText.getText().toString().trim();
			String signature = activity.signatureText.getText().toString().trim();
			// selectedGender is the index last picked in the gender dialog; UpdatePersonalInfoTask
			// closes the activity itself on success.
			new UpdatePersonalInfoTask(activity, 
					activity.selectedGender, name, signature).execute();
			break;
			
		case R.id.my_gender_layout:
			new AlertDialog.Builder(activity).setTitle(R.string.select_gender)
			.setItems(activity.genderItems, new EditPersonalInfoDialogListener(this)).show();
			break;
			
		case R.id.personal_username_layout:
			Intent intent_name = new Intent(activity, EditNameAndSignatureActivity.class);
			// edit_type tells EditNameAndSignatureActivity which field it edits, and the current
			// value travels under a key of its own for each field.
			intent_name.putExtra("sruser_name", activity.nameText.getText().toString().trim());
			intent_name.putExtra("edit_type", "name");
			activity.startActivityForResult(intent_name, activity.nameRequestCode);
			break;
			
		case R.id.personal_signture_layout:
			Intent intent_signature = new Intent(activity, EditNameAndSignatureActivity.class);
			intent_signature.putExtra("sruser_des", activity.signatureText.getText().toString().trim());
			intent_signature.putExtra("edit_type", "signature");
			activity.startActivityForResult(intent_signature, activity.signatureRequestCode);
			break;
		}
}

}
