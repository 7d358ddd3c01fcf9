package com.ixnelio.framework.util;

import android.graphics.Bitmap;

import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class FileUtils {

	private static final String TAG = FileUtils.class.getSimpleName();

	/** 写入 dir/fileName，目录不存在时创建 */
	public static void write(byte[] data, String dir, String fileName) throws IOException {
		new File(dir).mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** 文件不存在或读取失败时为 null */
	public static byte[] read(String dir, String fileName) {
		try {
			return StringUtils.readBytes(new FileInputStream(new File(dir, fileName)));
		} catch (IOException e) {
			return null;
		}
	}

	public static String readFile(String dir, String fileName) {
		byte[] data = read(dir, fileName);
		return data == null ? null : new String(data, Charset.forName("UTF-8"));
	}

	/** content 为 null 时什么也不写 */
	public static void writeFile(String content, String dir, String fileName) throws IOException {
		if (content != null) {
			write(content.getBytes("UTF-8"), dir, fileName);
		}
	}

	/** 目录下所有文件的总字节数 */
	public static long sizeOf(String dir) {
		long size = 0;
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? sizeOf(f.getPath()) : f.length();
			}
		}
		return size;
	}

	public static void deleteDir(String dir) {
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteDir(f.getPath());
				} else {
					f.delete();
				}
			}
		}
		new File(dir).delete();
	}

	/** 保存到图片目录 (JPEG)；bitmap 为 null 时不保存 */
	public static void saveImage(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return;
		}
		try {
			write(BitmapUtils.toBytes(bitmap), StoragePaths.getImagePath(), name);
		} catch (IOException e) {
			Logger.errorWithThrowable(TAG, e.getMessage(), e);
		}
	}
}
