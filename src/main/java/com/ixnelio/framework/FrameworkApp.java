/*
 * Application subclass that publishes itself through a static instance set in onCreate and offers
 * a shared executor, lazily read package version data, a device key built from telephony
 * identifiers, and a network check. Static helpers such as isNetworkAvailable read instance, so
 * onCreate must have run before they are called.
 */
package com.ixnelio.framework;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrameworkApp extends Application {
	/** 实例化线程池 ， 保持单例*/
	private static ExecutorService threadPool = Executors.newFixedThreadPool(5);

	public static ExecutorService getThreadPool() {
		// Reached only if the field has been set to null; otherwise the fixed pool is returned
		// unchanged.
		if (threadPool == null) {
			threadPool = Executors.newCachedThreadPool();
		}
		return threadPool;
	}

	private final String tag = this.getClass().getSimpleName();

	private static FrameworkApp instance;

	public static FrameworkApp getInstance() {
		return instance;
	}

	private String deviceKey = null;

  /**
   * 应用程序版本名称 在Manifest.xml中指定
   * <code>
   *   <manifest xmlns:android="https://schemas.android.com/apk/res/android" android:versionName="2.1">
   * </code>
   */
	private String versionName = null;
  /**
   * 应用程序版本号 在Manifest.xml中指定
   */
	private int versionCode = 0;

	/**
	 * Fills versionName and versionCode from the package manager; a missing package is logged and
	 * leaves both fields unchanged.
	 */
	private void loadPackageInfo() {
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null ) {
				versionName = pi.versionName;
				versionCode = pi.versionCode;
			}

		} catch (PackageManager.NameNotFoundException ex) {
			Logger.errorWithThrowable(tag, ex.getMessage(), ex);
		}
	}

	public String getVersionName() {
		// Retries the read when the one done in onCreate produced no name.
		if (versionName == null) {
			loadPackageInfo();
		}
		return versionName;
	}

	public String getDeviceKey() {
		// Built once and then cached. A missing IMEI or IMSI becomes a fixed 15-character
		// placeholder, and a short IMSI is padded with N up to 15 characters: IMSI 12345678 gives
		// 12345678NNNNNNN and a key of IMEI<imei>-IMSI12345678NNNNNNN.
		if (StringUtils.isEmpty(deviceKey)) {
			String imei = getImei();
			String imsi = getImsi();
			if (imei == null) {
				imei = "NNNNNNNNNNNNNNN";
			}
			if (imsi == null) {
				imsi = "460NNNNNNNNNNNN";
			} else if (imsi.length() < 15) {
				int padding = 15 - imsi.length();
				for (int i = 0; i < padding; i++) {
					imsi = imsi + "N";
				}
			}
			String imeiSig = "IMEI" + imei;
			String imsiSig = "IMSI" + imsi;
			deviceKey = imeiSig + "-" + imsiSig;
		}
		return deviceKey;
	}

	/***
	 * 获取imei号
	 */
	protected final String getImei() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	protected final String getImsi() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/***
	 * 验证网络连接状态
	 */
	public static boolean isNetworkAvailable() {
		// Gets the system Connect Service
		ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when there is an active network and it reports itself both available and
		// connected.
		return (info != null) ? (info.isAvailable() && info.isConnected())
				: false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		loadPackageInfo();
		instance = this;
	}

}
