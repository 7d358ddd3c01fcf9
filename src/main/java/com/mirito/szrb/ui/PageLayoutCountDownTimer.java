/*
 * A countdown that hides the page layout's bars once it runs out. Ticks do nothing, so only the
 * total duration given at construction matters.
 */
package com.mirito.szrb.ui;

import android.os.CountDownTimer;

class PageLayoutCountDownTimer extends CountDownTimer {
    final PageLayoutActivity activity;

    PageLayoutCountDownTimer(PageLayoutActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.hideBars();
    }

    @Override
    public void onTick(long millisUntilFinished) {}
}
