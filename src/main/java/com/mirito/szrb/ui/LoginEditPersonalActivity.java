/*
 * Collects a nickname, a gender and a description for the user id passed as "sruserid", then runs
 * LoginTask2. Both the back key and the title bar's back button open a confirm dialog instead of
 * closing the screen.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.mirito.szrb.R;

public class LoginEditPersonalActivity extends BaseTitleActivity {

	String userId;
	String nickname;
	String description;
	/**
	 * Starts at 0 and changes only through genderChangeListener.
	 */
	int gender = 0;
	final String tag = getClass().getSimpleName();
	AlertDialog exitDialog;
	private EditText nicknameInput;
	private EditText descriptionInput;
	private RadioGroup genderGroup;
	private RadioGroup.OnCheckedChangeListener genderChangeListener = new GenderCheckListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_edit_personal);
		userId = getIntent().getStringExtra("sruserid");
		initViews();
		setTitle(R.string.edit_personal_title);
	}
	
	private void initViews() {
		nicknameInput = (EditText) findViewById(R.id.nickname);
		genderGroup = (RadioGroup) findViewById(R.id.gender);
		genderGroup.setOnCheckedChangeListener(genderChangeListener);
		descriptionInput = (EditText) findViewById(R.id.desc);
		exitDialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("登录尚未完成，是否确定返回?")
				.setPositiveButton("退出", new FinishClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).create();
		backButton.setOnClickListener(new ShowDialogClickListener(this));
	}
	
	/**
	 * The trimmed nickname must be non-empty, so input of only spaces shows the error and starts
	 * nothing; the description may be empty. Both values are stored in fields before LoginTask2
	 * runs.
	 */
	public void completeBtnClick(View v){
		nickname = nicknameInput.getText().toString().trim();
		if(nickname.length() == 0){
			nicknameInput.setError("昵称必须输入");
		}else{
			description = descriptionInput.getText().toString().trim();
			new LoginTask2(this).execute();
		}
	}
	
	@Override
	public void onBackPressed() {
		exitDialog.show();
	}
}
