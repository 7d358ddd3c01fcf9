package com.mirito.szrb.ui;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.model2.CountInfo;
import com.mirito.szrb.service.SocialService;

public class CheckNotificationService extends IntentService {

	private final String tag = getClass().getSimpleName();

	public CheckNotificationService() {
		super("CheckNotificationService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug(tag, "service destoryed!!");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Each intent loops while its user is the one logged in, blocking the worker thread, so
		// later intents wait behind it; a logout or another login ends it.
		Logger.debug(tag, "onHandleIntent");
		Bundle bundle = intent.getExtras();
		String userId = bundle.getString("notiUserId");
		while (StringUtils.isNotEmpty(userId) && userId.equals(PrefsHelper.getString(this, "user_id"))) {
			try {
				Logger.debug(tag,  String.format("Thread(%d) is check notification status at %d", Thread.currentThread().getId(), System.currentTimeMillis()));
				CountInfo counts = SocialService.getAllMyNoticeNum(userId);
				// The badge count is the sum of the three counters.
				int result = counts.getTotal() + counts.getCommentCount() + counts.getShareCount();
				Intent i = new Intent();
				i.putExtra("noti_service_num", result);
				i.setAction("com.mirito.szrb.noti");
				sendBroadcast(i);

				// Polls every 30 seconds, after an error too.
				Thread.sleep(30 * 1000);

			} catch (Exception e) {
				Logger.errorWithThrowable(tag, "", e);
				SystemClock.sleep(30 * 1000);
			}
		}
	}

}
