/*
 * Runnable run on the shared pool that fetches an image URL, decodes it, posts the result to a
 * Handler, and then fills the memory cache and, if asked, the disk cache.
 */
package com.ixnelio.framework.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.http.HttpUtil;
import com.ixnelio.framework.http.ResponseUtils;
import com.ixnelio.framework.util.FileUtils;

class DownloadTask implements Runnable {

	private final Handler handler;
	private final String url;
	private final String cacheKey;
	private final boolean cacheToDisk;
	private final String dir;
	private final String fileName;

	DownloadTask(String url,
			Handler handler, String cacheKey, boolean cacheToDisk, String dir, String fileName) {
		
		this.url = url;
		this.handler = handler;
		this.cacheKey = cacheKey;
		this.cacheToDisk = cacheToDisk;
		this.dir = dir;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		try {
			byte[] body = ResponseUtils.readBytes(HttpUtil.get(url));
			Bitmap bmp = null;
			if (body != null && body.length != 0) {
				bmp = BitmapFactory.decodeByteArray(body, 0, body.length);
			}

			// Sent even when the body is empty or fails to decode, carrying a null bitmap, so the
			// callback is reached unless an exception is thrown first.
			Message msg = handler.obtainMessage(0, bmp);
			handler.sendMessage(msg);

			if (bmp != null) {
				// Keyed by cacheKey, the requested URL, not by the URL actually downloaded.
				ImageLoader.memoryCache.put(cacheKey, bmp);
			}

			// The raw downloaded bytes are written rather than the decoded bitmap, so a body that
			// failed to decode is still saved.
			if (cacheToDisk && (body != null && body.length != 0)) {
				FileUtils.write(body, dir, fileName);
			}
		} catch (Exception e) {
			Logger.errorWithThrowable("", "", e);
		}

	}
}
