/*
 * Lets the user edit some text, prefilled from the share title extra, and share it with the image
 * at the share path extra through ShareSDK. The targets are Tencent Weibo, email, WeChat or WeChat
 * Moments. Each share method shows progress, fills that platform's ShareParams from contentEdit
 * and imagePath, and attaches its own action listener. onCreate initialises ShareSDK and onDestroy
 * stops it. ShareClickListener2 on the button, ShareTextWatcher on the text and ShareResultHandler
 * reach this activity through its package fields.
 */
package com.mirito.szrb.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mirito.szrb.R;

public class ShareActivity extends BaseTitleActivity {

	EditText contentEdit;
	private Button shareButton;
	TextView headerView;
	ProgressDialog progressDialog;

	Handler handler;

	String imagePath;
	private String shareTitle;
	int shareType;

	TextWatcher textWatcher = new ShareTextWatcher(this);

	private void initHandler() {
		handler = new ShareResultHandler(this);
	}

	/**
	 * 分享到腾讯微博
	 */
	public void shareToTencentWeibo() {
		progressDialog.show();
		TencentWeibo.ShareParams shareParams = new TencentWeibo.ShareParams();
		// Tencent Weibo and email send the edited text as body text, while the two WeChat methods
		// put it in the title field instead.
		shareParams.text = contentEdit.getText().toString();
		shareParams.imagePath = imagePath;

		Platform qzone = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		qzone.setPlatformActionListener(new ShareActionListenerOne(this));
		qzone.share(shareParams);
	}

	/**
	 * 分享到电子邮件
	 */
	public void shareByEmail() {
		showProgress();
		Email.ShareParams emailShareParams = new Email.ShareParams();
		emailShareParams.text = contentEdit.getText().toString();
		emailShareParams.imagePath = imagePath;

		// 以邮件形式分享
		Platform qzone = ShareSDK.getPlatform(this, Email.NAME);
		qzone.setPlatformActionListener(new ShareActionListenerTwo(this));
		qzone.share(emailShareParams);
	}

	/**
	 * 分享到微信
	 */
	public void shareToWechat() {
		showProgress();
		Wechat.ShareParams wechatShareParams = new Wechat.ShareParams();
		wechatShareParams.title = contentEdit.getText().toString();
		wechatShareParams.shareType = 2; // 分享图片
		wechatShareParams.imagePath = imagePath;

		Platform qzone = ShareSDK.getPlatform(this, Wechat.NAME);
		qzone.setPlatformActionListener(new ShareActionListenerThree(this));
		qzone.share(wechatShareParams);

	}

	/**
	 * 分享到微信朋友圈
	 */
	public void shareToWechatMoments() {
		showProgress();
		WechatMoments.ShareParams wechatShareParams = new WechatMoments.ShareParams();
		wechatShareParams.title = contentEdit.getText().toString();
		wechatShareParams.shareType = 2; // 分享图片
		wechatShareParams.imagePath = imagePath;
		Platform qzone = ShareSDK.getPlatform(this, WechatMoments.NAME);

		qzone.setPlatformActionListener(new ShareActionListenerFour(this));
		qzone.share(wechatShareParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_content);
		setTitleText("分享内容");
		headerView = (TextView) findViewById(R.id.text_share_title);
		contentEdit = (EditText) findViewById(R.id.edittext_share_content);
		// The watcher is attached before setText, so the prefilled title also passes through it.
		contentEdit.addTextChangedListener(textWatcher);
		shareButton = (Button) findViewById(R.id.button_share_ok);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍等..");

		// A missing title extra leaves the text box empty. A missing path leaves imagePath null.
		shareTitle = this.getIntent().getStringExtra("com.mirito.szrb.share_title");
		imagePath = this.getIntent().getStringExtra("com.mirito.szrb.share_path");
		shareType = this.getIntent().getIntExtra("com.mirito.szrb.share_type", 0);

		contentEdit.setText(shareTitle);
		// The SDK is initialised before the share button gets its listener, so any share call
		// comes after initSDK.
		ShareSDK.initSDK(this);
		initHandler();

		shareButton.setOnClickListener(new ShareClickListener2(this));
	}

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy, matching the initSDK call in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

}
