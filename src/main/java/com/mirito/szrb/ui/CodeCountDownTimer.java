/*
 * Drives the login screen's code button: each tick shows the whole seconds left, and at the end
 * the button is enabled again with its label reset.
 */
package com.mirito.szrb.ui;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    
    final LoginActivity activity;

	CodeCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
	    super(millisInFuture, countDownInterval);
	    this.activity = activity;
    }

	@Override
	public void onFinish() {
		activity.codeButton.setEnabled(true);
		activity.codeButton.setText("获 取");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59600 ms left shows "59".
		String left = String.valueOf((int) (millisUntilFinished / 1000));
		activity.codeButton.setText(left);
	}
}
