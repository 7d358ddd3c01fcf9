package com.ixnelio.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	/** null 得 null */
	public static Drawable bitmapToDrawable(Bitmap b) {
		return b == null ? null : new BitmapDrawable(b);
	}

	/** 解码缓存文件的内容；空或无法解码时为 null */
	public static Drawable loadDrawable(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return bitmapToDrawable(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	/** 按屏幕密度缩放 */
	public static Bitmap scaleForDisplay(Context c, Bitmap b) {
		float density = c.getResources().getDisplayMetrics().density;
		Matrix matrix = new Matrix();
		matrix.postScale(density, density);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
	}

	/** JPEG 编码，用于上传和保存 */
	public static byte[] toBytes(Bitmap b) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}
}
