/*
 * Stores and checks a login session in a private session preferences file and mirrors the login
 * state as a logged_in flag in the default preferences. Expiry is stored as an absolute time in
 * milliseconds and compared with the current clock.
 */
package com.mirito.szrb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class NetworkUtil {

	public static String getAccessToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("weibo-session",
				Context.MODE_PRIVATE);
		String acc_token = prefs.getString("ACCESS_TOKEN", null);
		if (acc_token != null) {
			// An expired token clears the whole session and returns null; with no stored expiry
			// the default -1 counts as expired.
			if (getExpiresIn(context) < Calendar.getInstance()
					.getTimeInMillis()) {
				clearSession(context);
			} else {
				return acc_token;
			}
		}
		return null;
	}

	public static boolean saveSession(com.b.a.d token, Context context) {
		// logged_in is set before the session is written, and the return value reflects only the
		// session commit.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("logged_in", true).commit();
		SharedPreferences prefs = context.getSharedPreferences("weibo-session",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ACCESS_TOKEN", token.a());
		editor.putLong("EXPIRES_IN", token.b());
		return editor.commit();
	}

	public static long getExpiresIn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("weibo-session",
				Context.MODE_PRIVATE);
		return prefs.getLong("EXPIRES_IN", -1);
	}

	public static boolean isSessionValid(Context context) {
		long expiresIn = getExpiresIn(context);
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// getAccessToken may clear an expired session as a side effect of this check.
		return (getAccessToken(context) != null && expiresIn > currentTime);
	}

	public static void clearSession(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("weibo-session",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("logged_in", false).commit();
	}
}
