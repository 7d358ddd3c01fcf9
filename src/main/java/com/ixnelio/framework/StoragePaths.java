/*
 * Builds directory paths under the external storage root, optionally below a sub-directory set
 * through setSubDir, and forwards the log switch to Logger.
 */
package com.ixnelio.framework;

import android.os.Environment;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;

/**
 * 公共类
 */
public class StoragePaths {

	/** 根目录 */
	private static String subDir;

	public static String getRootPath() {

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();

		// With subDir "app" the result is <root>/app/ with a trailing slash; with no subDir the
		// bare root is returned without one, and getImagePath adds the slash before image/.
		if (StringUtils.isNotEmpty(subDir)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + subDir;
			if (!path.endsWith("/")) {
				path = path + "/";
			}
		}
		return path;

	}

	/**
	 * 设置子目录。 子目录为getRootPath()方法返回的路径的子目录
	 * 
	 * @param subDirName
	 *            子目录
	 */
	public static void setSubDir(String subDirName) {
		subDir = subDirName;
	}

	public static void setLogEnabled(boolean enabled) {
		Logger.setEnabled(enabled);
	}

	/**
	 * 存储图片文件的目录
	 */
	public static String getImagePath() {
		String path = getRootPath();
		if (path != null) {
			if (!path.endsWith("/")) {
				path += "/";
			}
			path += "image/";
		}
		return path;
	}

}
