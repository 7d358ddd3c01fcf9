package com.ixnelio.framework.util;

import android.content.Context;

import com.ixnelio.framework.log.Logger;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 将可序列化对象保存在应用私有文件中
 */
public class ObjectStore {

	private static final String TAG = ObjectStore.class.getSimpleName();

	/** 文件不存在或无法读取时为 null */
	public static Object read(Context c, String name) {
		try {
			ObjectInputStream in = new ObjectInputStream(c.openFileInput(name));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (Exception e) {
			Logger.errorWithThrowable(TAG, e.getMessage(), e);
			return null;
		}
	}

	public static void write(Context c, Object obj, String name) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(c.openFileOutput(name, Context.MODE_PRIVATE));
			try {
				out.writeObject(obj);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(TAG, e.getMessage(), e);
		}
	}

	public static void delete(Context c, String name) {
		c.deleteFile(name);
	}
}
