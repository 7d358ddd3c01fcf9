/*
 * Loads an image for a URL by checking an in-memory LRU cache, then optionally a file in the image
 * directory named after the URL's cache key, and finally downloading it on the shared pool. Cache
 * hits call the callback synchronously on the caller's thread, while downloads report back through
 * a CallbackHandler.
 */
package com.ixnelio.framework.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import com.ixnelio.framework.FrameworkApp;
import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.cache.CacheKeys;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.BitmapUtils;
import com.ixnelio.framework.util.FileUtils;
import com.ixnelio.framework.util.StringUtils;

public class ImageLoader {

	/**
	 * Shared with DownloadTask, which inserts decoded bitmaps; constructed with a capacity of 4 *
	 * 1024 * 1024 = 4194304.
	 */
	static final LruCache<String, Bitmap> memoryCache = new BitmapMemoryCache(4 * 1024 * 1024);

	private static void notifyCallback(DrawableCallback callback, String url, Drawable d) {
		if (callback != null) {
			callback.onLoaded(d, url);
		}
	}

	public static void display(String url, DrawableCallback callback) {
		load(url, null, callback, true);
	}

	public static void display(String url, String backup, DrawableCallback callback) {
		load(url, backup, callback, true);
	}

	/**
	 * 下载/读取图片
	 * 
	 * @param url
	 *            要下载/读取的网络图片
	 * @param backup
	 *            备用网络图片
	 * @param callback
	 *            回调参数
	 * @param cacheToFile
	 *            是否保存到文件中
	 */
	public static void load(String url, String backup,
			DrawableCallback callback, boolean cacheToFile) {
		// An empty URL returns without ever calling the callback.
		if (StringUtils.isEmpty(url)) {
			return;
		}

		Bitmap bmp = memoryCache.get(url);
		if (bmp != null) {
			notifyCallback(callback, url, new BitmapDrawable(bmp));
			return;
		}

		String fileName = CacheKeys.keyOf(url);
		String filePath = StoragePaths.getImagePath();
		if (cacheToFile) {
			Drawable drawable = BitmapUtils.loadDrawable(FileUtils.read(
					filePath, fileName));
			if (drawable != null) {
				notifyCallback(callback, url, drawable);
				return;
			}
		}

		// A non-empty backup replaces url as the download source, but the memory cache key, the
		// file name and the callback still use the original url, so later loads of url hit the
		// caches.
		String dlUrl = null;
		if (StringUtils.isNotEmpty(backup)) {
			dlUrl = backup;
		} else {
			dlUrl = url;
		}
		if (StringUtils.isEmpty(dlUrl)) {
			notifyCallback(callback, dlUrl, null);
			return;
		}

		CallbackHandler handler;
		try {
			// Created on the calling thread, so download results are delivered on that thread's
			// looper; a thread without a looper fails here and the failure is logged below.
			handler = new CallbackHandler(callback, url);
			Runnable task = new DownloadTask(dlUrl, handler, url, cacheToFile, filePath, fileName);
			FrameworkApp.getThreadPool().execute(task);
		} catch (Exception e) {
			Logger.errorWithThrowable("", "", e);
		}
	}

}
