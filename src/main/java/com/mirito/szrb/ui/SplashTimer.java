/*
 * Holds the launch screen for the timer's duration and ignores its ticks. When the timer ends, it
 * clears the two stored image paths by writing null, starts MainActivity and finishes the
 * launcher. Finishing after startActivity takes the launcher off the back stack, so Back from the
 * main screen doesn't return to it.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import com.ixnelio.framework.util.PrefsHelper;

class SplashTimer extends CountDownTimer {
    
    final LauncherActivity activity;

    SplashTimer(LauncherActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        PrefsHelper.putString(activity, "head_img_path", null);
        PrefsHelper.putString(activity, "img_path", null);
        Intent it = new Intent(activity, MainActivity.class);
        activity.startActivity(it);
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 不做任何操作
    }
}
