/*
 * Dispatches clicks from the login screen's buttons by view id. The login_btn branch validates the
 * phone number and starts RequestCodeTask to send a code. The qq_btn branch validates both phone
 * and code and starts LoginTask. The four OAuth buttons record a platform code in oauthPlatform
 * and start that platform's login; its listener later reports back through the activity's handler.
 * Failed validation sets an error on the offending input and returns without starting any task.
 */
package com.mirito.szrb.ui;

import android.text.TextUtils;
import android.view.View;

import com.mirito.szrb.R;
import com.mirito.szrb.util.NetworkUtil;

class LoginClickListener implements View.OnClickListener {
    
    final LoginActivity activity;
    
    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.login_btn:
    		// 验证手机号有效性
        	String account = activity.accountInput.getText().toString();
        	if (TextUtils.isEmpty(account)) {
        		activity.accountInput.setError(activity.getString(R.string.account_not_be_empty));
        		return;
        	}
        	// A number must be exactly 11 characters, all digits; for example, "12345" fails on
        	// length, and 11 characters containing a letter fail the digit check.
        	if (account.length() != 11 || !TextUtils.isDigitsOnly(account)){
        		activity.accountInput.setError(activity.getString(R.string.phone_format_error));
        		return;
        	}
        	// 验证通过 获取验证码
        	RequestCodeTask task = new RequestCodeTask(activity, account);
        	// Repeat taps are held off by RequestCodeTask itself, which disables codeButton while
        	// its request runs.
        	task.execute();
        	break;
    	// This branch repeats the phone check because the phone and code are sent together to
    	// LoginTask.
    	case R.id.qq_btn:
    		// 验证手机号有效性
    		String account2 = activity.accountInput.getText().toString();
        	if (TextUtils.isEmpty(account2)) {
        		activity.accountInput.setError(activity.getString(R.string.account_not_be_empty));
        		return;
        	}
        	if (account2.length() != 11 || !TextUtils.isDigitsOnly(account2)){
        		activity.accountInput.setError(activity.getString(R.string.phone_format_error));
        		return;
        	}

        	// 验证码不能为空
        	String password = activity.codeInput.getText().toString();
        	// The code is only checked for emptiness, not for length or format.
        	if (TextUtils.isEmpty(password)) {
        		activity.codeInput.setError(activity.getString(R.string.password_not_be_empty));
        		return;
        	}

        	// 验证通过 登录
        	LoginTask loginTask = new LoginTask(activity, account2, password);
        	// LoginTask shows the progress dialog and, on success, chains to FetchUserInfoTask to
        	// finish the login.
        	loginTask.execute();
    		break;
    		
    	case R.id.sina_btn:
    		// oauthPlatform records the platform for RegisterTask: 1 here, 2 QZone, 0 Tencent, 3 Renren.
    		activity.oauthPlatform = 1;
    		// A stale Weibo session is cleared before the Weibo login is started.
    		if (!NetworkUtil.isSessionValid(activity)) {
    			NetworkUtil.clearSession(activity);
    		}
    		activity.startWeiboLogin();
    		break;
    		
    	case R.id.qzone_btn:
    		activity.oauthPlatform = 2;
    		activity.loginQZone();
    		break;
    		
    	case R.id.tencent_btn:
    		activity.oauthPlatform = 0;
    		activity.loginTencentWeibo();
    		break;

    	case R.id.renren_btn:
    		activity.oauthPlatform = 3;
    		activity.loginRenren();
    		break;

    	// Clicks from any other view are ignored.
    	default:
    		break;
    	}
    }
}
