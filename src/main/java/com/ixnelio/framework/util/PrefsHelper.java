package com.ixnelio.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的读写；putString 传 null 即删除该键
 */
public class PrefsHelper {

	private static SharedPreferences prefs(Context c) {
		return PreferenceManager.getDefaultSharedPreferences(c);
	}

	public static String getString(Context c, String key) {
		return getString(c, key, null);
	}

	public static String getString(Context c, String key, String def) {
		return prefs(c).getString(key, def);
	}

	public static void putString(Context c, String key, String value) {
		prefs(c).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context c, String key) {
		return getBoolean(c, key, false);
	}

	public static boolean getBoolean(Context c, String key, boolean def) {
		return prefs(c).getBoolean(key, def);
	}

	public static void putBoolean(Context c, String key, boolean value) {
		prefs(c).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context c, String key, int def) {
		return prefs(c).getInt(key, def);
	}

	public static void putInt(Context c, String key, int value) {
		prefs(c).edit().putInt(key, value).commit();
	}
}
