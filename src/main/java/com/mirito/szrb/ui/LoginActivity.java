/*
 * Login screen with an account field, a code field and buttons for Sina, QZone, Tencent Weibo and
 * Renren. Sina goes through a WeiboLoginActivity page whose profile comes back in
 * onActivityResult, which stores the fields and starts RegisterTask. The other three platforms go
 * through ShareSDK, which is initialised in onCreate and stopped in onDestroy, and report to
 * listener objects holding this activity. Click handling, the resend countdown and the Handler
 * live in separate classes that read the package-visible fields.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.b.a.j;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.ui.weibo.WeiboLoginActivity;

import java.io.File;

public class LoginActivity extends BaseTitleActivity {
	public static final String TAG4 = LoginActivity.class.getSimpleName();
	private ImageButton sinaButton;
	private ImageButton qzoneButton;
	private ImageButton tencentButton;
	private ImageButton renrenButton;
	private ImageButton loginButton;
	EditText accountInput;
	EditText codeInput;
	Button codeButton;
	
	/**
	 * Countdown of 60 seconds with one-second ticks. It is created along with the activity and
	 * holds a reference to it.
	 */
	CountDownTimer resendTimer = new CodeCountDownTimer(this, 60 * 1000, 1*1000);
	ProgressDialog progressDialog;

	/**
	 * progressDialog is created in bindViews, so this must not be called before onCreate has run.
	 */
	void showLoadingDialog() {
		progressDialog.show();
	}

	/** Also ends the title-bar progress that the platform logins start. */
	void hideLoadingDialog() {
		progressDialog.dismiss();
		hideProgress();
	}
	
	Handler handler;
	/**
	 * One listener is shared by all six buttons.
	 */
	View.OnClickListener clickListener = new LoginClickListener(this);
	
	String nickname;
	String description = "";
	String openId;
	String headImageUrl;
	/**
	 * Stays -1 until a Weibo result arrives. Bundle.getInt then yields 0 if "gender" is missing.
	 */
	int gender = -1;
	int oauthPlatform;
	
	private File avatarFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setTitle(R.string.login_title);
		ShareSDK.initSDK(this);
		
		initHandler();
		bindViews();
	}
	
	private void bindViews() {
	    accountInput = (EditText) findViewById(R.id.account);
	    codeInput = (EditText) findViewById(R.id.password);
	    codeButton = (Button) findViewById(R.id.login_btn);
		sinaButton = (ImageButton) findViewById(R.id.sina_btn);
		qzoneButton = (ImageButton) findViewById(R.id.qzone_btn);
		tencentButton = (ImageButton) findViewById(R.id.tencent_btn);
		renrenButton = (ImageButton) findViewById(R.id.renren_btn);
		loginButton = (ImageButton) findViewById(R.id.qq_btn);
		
        codeButton.setOnClickListener(clickListener);
        sinaButton.setOnClickListener(clickListener);
        qzoneButton.setOnClickListener(clickListener);
        tencentButton.setOnClickListener(clickListener);
        renrenButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        
		progressDialog =  new ProgressDialog(this);
		progressDialog.setMessage("请稍等..");
	}
	
	private void initHandler(){
		handler = new LoginHandler(this);
	}
	
	public void startWeiboLogin() {
		// The request URL joins j.c_3 with the display, client_id (j.d), redirect_uri and
		// response_type=code parameters. Request code 100 routes the result back to
		// onActivityResult.
		String requestUrl = j.c_3 + "?display=mobile&" 
		        + "client_id=" + j.d + "&" + "redirect_uri=" + "http://www.oauth-callback.example"  + "&" + "response_type=code";
		Intent intent = new Intent();
		intent.setClass(this, WeiboLoginActivity.class);
		intent.putExtra("URL", requestUrl);
		this.startActivityForResult(intent,100);
	}
	
	public void loginQZone(){
		showProgress();
		Platform platform = ShareSDK.getPlatform(this, QZone.NAME);
        // removeAccount drops the account ShareSDK kept for the platform before showUser(null)
        // asks for the user's profile. The result arrives through the listener set just before.
        platform.removeAccount();
        platform.setPlatformActionListener(new QqLoginListener(this));
        platform.showUser(null);
	}
	
	public void loginTencentWeibo(){
		showProgress();
		Platform platform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
        platform.removeAccount();
        platform.setPlatformActionListener(new SinaLoginListener(this));
        platform.showUser(null);
	}
	
	public void loginRenren(){
		showProgress();
		Platform platform = ShareSDK.getPlatform(this, Renren.NAME);
        platform.removeAccount();
        platform.setPlatformActionListener(new WechatLoginListener(this));
        platform.showUser(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.info(TAG4, "MainActivity onActivityResult");
        // Request code 0 with an OK result passes OK up to this screen's caller and closes it; any
        // other result for code 0 is ignored.
        if (requestCode==0) {
        	if(resultCode == Activity.RESULT_OK) {
        		setResult(Activity.RESULT_OK);
        		finish();
        	}
        }else if (requestCode==100) {
			if (resultCode == Activity.RESULT_OK) {
				// Reads extras only on an OK result. The profile fields are kept on the activity
				// for RegisterTask, and the "is_sina_login" preference is set before the task
				// starts.
				Bundle bundle = data.getExtras();
				headImageUrl = bundle.getString("headimg");
				openId = bundle.getString("id");
				nickname = bundle.getString("name");
				description = bundle.getString("des");
				gender = bundle.getInt("gender");
				PrefsHelper.putBoolean(this, "is_sina_login", true);
				new RegisterTask(this).execute();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy, pairing with the initSDK call in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
	
}
