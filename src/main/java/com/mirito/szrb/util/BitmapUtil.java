/*
 * Decodes, re-encodes and scales bitmaps, trading resolution or JPEG quality for memory. Sampled
 * decoding first reads only the image bounds, then picks an inSampleSize and decodes again with
 * the same options.
 */
package com.mirito.szrb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.BitmapUtils;
import com.ixnelio.framework.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil extends BitmapUtils {

    private final static String TAG = BitmapUtil.class.getSimpleName();

    /**
     * Returns 1 when the image fits both limits; otherwise it divides the shorter side by its
     * matching limit, e.g. width 4000, height 3000 and limits 800x600 give round(3000/600) = 5.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / reqHeight);
            } else {
                inSampleSize = Math.round((float) width / reqWidth);
            }
        }
        return inSampleSize;
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        Bitmap result = null;
        if (bitmap == null) {
            return result;
        }
        int temp = quality;
        // Images taller than 4000 px are always encoded at quality 45, whatever was passed.
        if (bitmap.getHeight() > 4000) {
            temp = 45;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, temp, baos);
        byte[] bytes = baos.toByteArray();
        // The result is a new bitmap decoded from the JPEG bytes, so it carries JPEG loss and no
        // alpha; the input bitmap is left as is.
        result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return result;
    }

    public static Bitmap decodeStream(InputStream inputStream, 
            int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if (inputStream != null) {
            try {
                // The stream is read fully into memory because it is decoded twice, once for
                // bounds and once for pixels.
                byte[] data = StringUtils.readBytes(inputStream);
                // First decode with inJustDecodeBounds=true to check dimensions
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // With both limits 0 the default sample size of 1 is kept and the full image is
                // decoded.
                if ( reqWidth != 0 || reqHeight != 0 ) {
                    // Calculate inSampleSize
                    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                }
                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (IOException e) {
                // On a read error the method returns null.
                Logger.errorWithThrowable(TAG, e.getMessage(), e);
            }
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String filePath, float div) {
        Bitmap bitmap = null;
        if (filePath == null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight; the bitmap it returns is discarded.
        bitmap = BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;
        Logger.debug(TAG, "[Before Compress] Width:" + options.outWidth
                + ",Height:" + options.outHeight);
        // Only the height is used: height 3000 with div 800 gives round(3.75) = 4, while height
        // 300 gives 0, which is raised to 1 below.
        int sampleSize = Math.round(options.outHeight / div);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        // A file that cannot be decoded leaves bitmap null, which is returned as is.
        if (bitmap != null) {
            Logger.debug(TAG, "[After Compress] Width:" + bitmap.getWidth()
                    + ",Height:" + bitmap.getHeight());
        }

        return bitmap;
    }
    
    public static Bitmap scaleForDensity(Context context, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        // The same density factor is used on both axes, e.g. density 2.0 turns a 100x50 source
        // into 200x100.
        float scalex = context.getResources().getDisplayMetrics().density;
        float scaley = scalex;
        // 设置图片放大的比例
        matrix.postScale(scalex, scaley);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, height,
                matrix, true);
        return bitmap;
    }

    /** Unscaled; null when the file cannot be decoded. */
    public static Bitmap decodeFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }
}
