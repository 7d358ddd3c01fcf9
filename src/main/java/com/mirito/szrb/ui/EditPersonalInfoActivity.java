/*
 * Shows a user's name, gender and signature from a UserInfo passed as the "sruser" extra. The
 * screen is editable or read-only depending on the "boolean" extra. In editable mode the three
 * rows are clickable and handled by the click listener. Values edited on other screens come back
 * through onActivityResult under request codes 107 (name) and 108 (signature), with the text in
 * the "text" extra. onCreate reads readOnly before initViews because initViews uses it to choose
 * the title and row behaviour.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.UserInfo;

public class EditPersonalInfoActivity extends Activity {

	TextView nameText;
	TextView genderText;
	TextView signatureText;
	
	private LinearLayout nameRow;
	private LinearLayout genderRow;
	private LinearLayout signatureRow;
	
	private TextView titleText; 
	private Button backButton;
	private Button saveButton;
	
	/**
	 * Tag for the debug log in onActivityResult.
	 */
	final String tag = getClass().getSimpleName();
	private boolean readOnly = false;
	int nameRequestCode = 107;
	int signatureRequestCode = 108;
	
	/**
	 * Indexes 0 and 1 line up with the gender codes that fillUserData maps to male and female.
	 */
	CharSequence[] genderItems={"男","女"};
	
	/**
	 * Holds the current gender code, taken from the user in fillUserData.
	 */
	int selectedGender = 0;
	
	UserInfo user;
	String userId;
	
	View.OnClickListener clickListener = new EditPersonalInfoClickListener(this);

	private void initViews() {
		nameText = (TextView) findViewById(R.id.my_username_edittext);
		genderText = (TextView) findViewById(R.id.my_gender_text);
		signatureText = (TextView) findViewById(R.id.my_signture_text);
		saveButton = (Button) findViewById(R.id.edit_name_cancel_button);
		titleText = (TextView) findViewById(R.id.edit_name_title_text);
		backButton = (Button) findViewById(R.id.edit_name_confirm_button);
		// The read-only title uses user_personal, while the editable title uses my_personal.
		if (readOnly) {
			titleText.setText(R.string.user_personal);
		} else {
			titleText.setText(R.string.my_personal);
		}
		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		
		nameRow = (LinearLayout) findViewById(R.id.personal_username_layout);
		genderRow = (LinearLayout) findViewById(R.id.my_gender_layout);
		signatureRow = (LinearLayout) findViewById(R.id.personal_signture_layout);
		
		if (!readOnly) {
			nameRow.setOnClickListener(clickListener);
			genderRow.setOnClickListener(clickListener);
			signatureRow.setOnClickListener(clickListener);
		} else {
			// In read-only mode the rows get no listener, the save button is hidden and the other
			// button is relabelled.
			saveButton.setVisibility(View.GONE);
			backButton.setText("返回");
		}
	}
	
	/**
	 * Does nothing for a null user. An empty name or description leaves that field as it was. A
	 * gender code other than 0 or 1 leaves the gender text unchanged, but selectedGender still
	 * takes the code.
	 */
	final void fillUserData() {
		if (user != null) {
			if(StringUtils.isNotEmpty(user.getUserName())){
				nameText.setText(user.getUserName());
			}
			if(user.getGender() == 0){
				genderText.setText(getResources().getString(R.string.my_gender_male));
			}else if(user.getGender() == 1){
				genderText.setText(getResources().getString(R.string.my_gender_female));
			}
			selectedGender = user.getGender();
			if(StringUtils.isNotEmpty(user.getDescription())){
				signatureText.setText(user.getDescription());
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(tag,requestCode+"--------------onActivityResult--------------"+resultCode);

		// Only RESULT_OK results are used. Any request code other than 107 or 108 is read but
		// ignored.
		if (resultCode == RESULT_OK) {
			String result = data.getStringExtra("text");
			if(requestCode == nameRequestCode){
				nameText.setText(result);
			} else if(requestCode == signatureRequestCode){
				signatureText.setText(result);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_personal_info);
		
		// Defaults to editable when the extra is absent.
		readOnly = getIntent().getBooleanExtra("boolean", false);
		user = (UserInfo) getIntent().getSerializableExtra("sruser");
		// Without a user, userId stays null and no loading task is started.
		if (user != null) {
			userId = user.getUserId();
			new LoadPersonalInfoTask(this, userId).execute();
		}
		initViews();
	}
}
