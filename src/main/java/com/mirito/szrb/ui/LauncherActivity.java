/*
 * Shows the splash layout and runs a SplashTimer of three seconds with one-second ticks; the timer
 * is started in onStart and cancelled in onStop.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;

public class LauncherActivity extends Activity {

	private final String TAG = getClass().getSimpleName();
	private CountDownTimer splashTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_splash);
		splashTimer = new SplashTimer(this, 3 * 1000, 1 * 1000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Starting here rather than in onCreate means returning to the screen runs the
			// countdown again. CountDownTimer.start counts from the full three seconds each time.
			splashTimer.start();
		} catch (Exception e) {
			Logger.errorWithThrowable(TAG, e.getMessage(), e);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			splashTimer.cancel();
		} catch (Exception e) {
			Logger.errorWithThrowable(TAG, e.getMessage(), e);
		}
	}
}
