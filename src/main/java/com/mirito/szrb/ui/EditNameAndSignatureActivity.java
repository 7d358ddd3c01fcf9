/*
 * Edits either the user's name or the user's signature, chosen by the "edit_type" extra ("name" or
 * "signature"). Only the matching layout is made visible, and only its EditText gets the shared
 * text watcher. Starting values come from the "sruser_name" and "sruser_des" extras, and countText
 * shows how many of maxLength characters remain. initViews must run before loadIntentData, because
 * loadIntentData writes into the views that initViews looks up. Both buttons report to one
 * EditNameClickListener.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;

public class EditNameAndSignatureActivity extends Activity {

	private LinearLayout nameLayout;
	private LinearLayout signatureLayout;
	EditText nameEdit;
	EditText signatureEdit;
	TextView countText;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleText;
	
	String editType;
	private String userName;
	private String userSignature;
	
	/**
	 * Upper limit behind the remaining-characters count. A 20-character signature shows 50.
	 */
	int maxLength = 70;
	
	View.OnClickListener clickListener = new EditNameClickListener(this);
	
	TextWatcher textWatcher = new EditNameTextWatcher(this);
	
	private void initViews() {
		nameLayout = (LinearLayout) findViewById(R.id.my_username_layout);
		signatureLayout = (LinearLayout) findViewById(R.id.my_signture_layout);
		
		nameEdit = (EditText) findViewById(R.id.my_username_edittext);
		signatureEdit = (EditText) findViewById(R.id.my_signture_text);
		
		confirmButton = (Button) findViewById(R.id.edit_name_confirm_button);
		cancelButton = (Button) findViewById(R.id.edit_name_cancel_button);
		countText = (TextView) findViewById(R.id.my_signature_max_count_text);
		
		titleText = (TextView) findViewById(R.id.edit_name_title_text);
		
		confirmButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		// An edit_type other than the two handled values makes neither layout visible from here
		// and attaches no watcher.
		editType = getIntent().getStringExtra("edit_type");
		if (editType.equals("name")) {
			nameLayout.setVisibility(View.VISIBLE);
			nameEdit.addTextChangedListener(textWatcher);
			
			titleText.setText(getResources().getString(R.string.my_username_edit_title));
		} else if (editType.equals("signature")) {
			signatureLayout.setVisibility(View.VISIBLE);
			signatureEdit.addTextChangedListener(textWatcher);
			
			titleText.setText(getResources().getString(R.string.my_signture_edit_title));
		}
		
		
	}


	private void loadIntentData() {
		userName = getIntent().getStringExtra("sruser_name");
		userSignature = getIntent().getStringExtra("sruser_des");
		// The name is filled in even when only the signature layout is shown.
		if(StringUtils.isNotEmpty(userName)){
			nameEdit.setText(userName);
		}
		if(StringUtils.isNotEmpty(userSignature)){
			signatureEdit.setText(userSignature);
			// The count comes from the text after setText, so it matches what the field actually
			// holds. With no signature the full 70 is shown.
			countText.setText(String.valueOf(maxLength-signatureEdit.getText().toString().length()));
		} else {
			countText.setText(String.valueOf(maxLength));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_name);
		initViews();
		loadIntentData();
	}

	
}
