package com.ixnelio.framework.view;

import android.content.Context;
import android.widget.Toast;

import com.ixnelio.framework.FrameworkApp;

/**
 * 短时提示；不带 Context 的方法使用 FrameworkApp 实例
 */
public class Toast2 {

	public static void show(Context c, String text) {
		Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context c, int resId) {
		Toast.makeText(c, resId, Toast.LENGTH_SHORT).show();
	}

	public static void show(String text) {
		show(FrameworkApp.getInstance(), text);
	}

	public static void show(int resId) {
		show(FrameworkApp.getInstance(), resId);
	}
}
