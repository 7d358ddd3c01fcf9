/*
 * Handles the cancel and confirm buttons of EditNameAndSignatureActivity. Cancel finishes with
 * RESULT_CANCELED. Confirm returns the edited text in the "text" extra with RESULT_OK, reading the
 * name or signature field according to the activity's editType.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;

class EditNameClickListener implements View.OnClickListener {
	

	final EditNameAndSignatureActivity activity;
	EditNameClickListener(EditNameAndSignatureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_name_cancel_button:
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			break;
		case R.id.edit_name_confirm_button:
			Intent intent = new Intent();
			if (activity.editType.equals("name")) {
				String name = activity.nameEdit.getText().toString();
				if (StringUtils.isEmpty(name)) {
					activity.nameEdit.setError(activity.getString(R.string.prompt_username_empty));
					return;
				} else if (name.length() < 2 || name.length() > 15) {
					activity.nameEdit.setError(activity.getString(R.string.prompt_username_length_error));
					return;
				} else {
					intent.putExtra("text", name);
				}
			} else if (activity.editType.equals("signature")) {
				intent.putExtra("text", activity.signatureEdit.getText().toString());
			}
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		}
	}

}
