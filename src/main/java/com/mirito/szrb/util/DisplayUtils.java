package com.mirito.szrb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;

import com.ixnelio.framework.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers for screen units, bitmap capture and composition, EXIF-based rotation, saving
 * JPEGs, and formatting counts, dates and elapsed time as Chinese text. The date helpers share
 * SimpleDateFormat instances from getFormatter, one per pattern, kept in the static formatters
 * map.
 */
public class DisplayUtils {
	/**
	 * Maps a pattern string to its SimpleDateFormat; filled lazily by getFormatter.
	 */
	private static Map formatters = new HashMap();

	public static int dipToPx(Context context, float dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, metrics);
		// Rounded to the nearest pixel, e.g. density 1.5 turns 10 dip into 15 px.
		return Math.round(pxValue);
	}

	public static Bitmap combineBitmaps(Bitmap top, Bitmap middle, Bitmap footer) {
		Bitmap bitmap;
		// The width comes from top alone, and top and middle must be non-null; a footer adds its
		// own height plus 50 px of white below it.
		int height = top.getHeight() + middle.getHeight();
		if (footer != null) {
			bitmap = Bitmap.createBitmap(top.getWidth(),
					height + footer.getHeight() + 50, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(top.getWidth(), height,
					Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(top, 0, 0, null);
		// Each part is stacked at the sum of the heights above it: middle at top's height, footer
		// at top plus middle.
		canvas.drawBitmap(middle, 0, top.getHeight(), null);
		if (footer != null) {
			canvas.drawBitmap(footer, 0, height, null);
		}
		return bitmap;
	}

	/**
	 * 根据图片的旋转角度纠正到水平，路径为图片本身的路径
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, String localPath) {
		// 取得图片旋转角度
		int angle = 0;
		// 读取图片中相机方向信息
		ExifInterface ei = null;
		// If the EXIF data cannot be read, the bitmap is returned unrotated.
		try {
			ei = new ExifInterface(localPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (ei != null) {
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			// Flipped, normal and undefined orientations leave angle at 0.
			default:
				break;
			}
		}

		if (angle != 0) {
			// 根据旋转角度，生成旋转矩阵
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			return newBitmap;
		}
		// With no rotation the same bitmap instance is returned, not a copy.
		return bitmap;
	}

	public static Bitmap captureView(View v) {
		Bitmap bitmap = null;
		if (v != null) {
			v.setDrawingCacheEnabled(true);
			v.buildDrawingCache();
			try {
				Bitmap cache = v.getDrawingCache();
				int w = v.getWidth();
				int h = v.getHeight();
				// A view not yet laid out has height 0 and yields null; the copy is cut from the
				// drawing cache at the view's full size.
				if (h > 0) {
					bitmap = Bitmap.createBitmap(cache, 0, 0, w, h);
				}
			} catch (Exception e) {
				Logger.errorWithThrowable("Utils", e.getMessage(), e);
			}
		}
		return bitmap;
	}

	public static Bitmap captureScrollView(ScrollView scrollView) {
		int h = 0;
		Bitmap bitmap = null;
		// Content height is the sum of the children's measured heights, so the bitmap can be
		// taller than the visible scroll view.
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getMeasuredHeight();
		}
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);// 实现压缩准备
		return bitmap;
	}

	public static Bitmap captureContent(View v) {
		Bitmap bitmap = null;// 定义一个Bitmap对象
		if (v != null) {
			int h = v.getHeight();
			int w = v.getWidth();
			// Views over 8000 px tall or with no size give null; above 4000 px the 2-byte
			// ARGB_4444 config halves memory.
			if (w > 0 && h > 0 && h <= 8000) {
				if (h > 4000) {
					bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
				} else {
					bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个
				}
				Canvas canvas = new Canvas(bitmap);// 建立画布
				canvas.translate(-v.getScrollX(), -v.getScrollY()); // 设置画布从坐标原点移动到（-v.getScrollX()，-v.getScrollY()），刚好可以捕获所有的内容。
				v.draw(canvas);// 把view中的内容绘制在画布上
			}
		}
		return bitmap;
	}

	/**
	 * Each step divides with integer truncation and the thresholds are strict: 25000 becomes "2万",
	 * 10000 stays "10000", and 150000000 becomes "1亿".
	 */
	public static String formatCount(int count) {
		String text;
		if (count > 100000000) {
			count /= 100000000;
			text = new StringBuilder(String.valueOf(count)).append("亿")
					.toString();
		} else if (count > 1000000) {
			count /= 1000000;
			text = new StringBuilder(String.valueOf(count)).append("百万")
					.toString();
		} else if (count > 10000) {
			count /= 10000;
			text = new StringBuilder(String.valueOf(count)).append("万")
					.toString();
		} else {
			text = String.valueOf(count);
		}
		return text;
	}

	public static String saveBitmap(String picSavePath, String picName,
			Bitmap mBitmap) {
		// picSavePath is joined to picName with no separator, so it must end with one, e.g. "dir/"
		// and "a.jpg" give "dir/a.jpg"; a null bitmap returns null without touching the disk.
		String picFullPathAndName = null;
		if (mBitmap != null) {
			OutputStream outStream = null;
			try {
				File file = new File(picSavePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				picFullPathAndName = new StringBuilder(String
						.valueOf(picSavePath)).append(picName).toString();
				file = new File(picFullPathAndName);
				outStream = new FileOutputStream(file);
				if (mBitmap != null) {
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				}
			} catch (Exception e) {
				Logger.errorWithThrowable("Utils", e.getMessage(), e);
			} finally {
				// Close failures are swallowed and do not change the return value.
				try {
					if (outStream != null) {
						outStream.close();
					}
				} catch (Throwable e) {
				}
			}
		}
		return picFullPathAndName;
	}

	public static String formatDate(Date date) {
		return getFormatter("yy-MM-dd HH:mm").format(date);
	}

	/** 将日期转换成 yyyyMMdd 的格式 */
	public static String formatCompactDate(Date date) {
		// A null date yields null instead of throwing.
		return date == null ? null : getFormatter("yyyyMMdd").format(date);
	}

	private static String weekdayName(int day) {
		// Values outside Calendar.SUNDAY to SATURDAY give the empty string.
		String name = "";
		switch (day) {
		case Calendar.SUNDAY:
			name = "日";
			break;
		case Calendar.MONDAY:
			name = "一";
			break;
		case Calendar.TUESDAY:
			name = "二";
			break;
		case Calendar.WEDNESDAY:
			name = "三";
			break;
		case Calendar.THURSDAY:
			name = "四";
			break;
		case Calendar.FRIDAY:
			name = "五";
			break;
		case Calendar.SATURDAY:
			name = "六";
			break;
		default:
			break;
		}
		return name;
	}

	public static String formatDateWithWeekdayLines(String yyyyMMdd) {
		SimpleDateFormat sf = getFormatter("yyyyMMdd");
		// A string that does not parse returns the literal pattern text "yyyyMMdd" as the result.
		String result = "yyyyMMdd";
		Date date = null;
		try {
			date = sf.parse(yyyyMMdd);
		} catch (ParseException e) {
			return result;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);
		int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String weekString = weekdayName(weekOfDay);

		// Month and day are not zero-padded; the line break puts the weekday on a second line,
		// unlike formatDateWithWeekday.
		result = new StringBuilder(String.valueOf(year)).append(".")
				.append(month).append(".").append(day).append("\n")
				.append(" 星期").append(weekString).toString();

		return result;
	}

	public static String formatDateWithWeekday(String yyyyMMdd) {
		SimpleDateFormat sf = getFormatter("yyyyMMdd");
		String result = "yyyyMMdd";
		Date date = null;
		try {
			date = sf.parse(yyyyMMdd);
		} catch (ParseException e) {
			return result;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);
		int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String weekString = weekdayName(weekOfDay);

		result = new StringBuilder(String.valueOf(year)).append(".")
				.append(month).append(".").append(day).append(" 星期")
				.append(weekString).toString();

		return result;
	}

	public static Date parseDate(String dateString) {
		Date create = null;
		if (dateString != null) {
			// Expects "yyyy-MM-dd HH:mm:ss"; unparseable text is logged and gives null.
			SimpleDateFormat sdf = getFormatter("yyyy-MM-dd HH:mm:ss");
			try {
				create = sdf.parse(dateString);
			} catch (ParseException e) {
				Logger.errorWithThrowable("Utils", e.getMessage(), e);
			}
		}
		return create;
	}

	public static String relativeTime(Date date) {
		String createTime = null;
		long timeNow = Calendar.getInstance().getTimeInMillis();
		if (date != null) {
			long diff = timeNow - date.getTime();
			// Whole seconds, and each unit check is strict: e.g. 7200 s gives "2小时前", exactly 60 s
			// gives "60秒前", and 10 s or less, including future dates, gives "刚刚".
			diff = diff / 1000;
			if (diff > 60 * 60 * 24 * 365) {
				// A year is counted as 365 days regardless of leap years.
				int t = (int) (diff / (60 * 60 * 24 * 365));
				createTime = new StringBuilder(String.valueOf(t)).append("年前")
						.toString();
			} else if (diff > 60 * 60 * 24) {
				int t = (int) (diff / (60 * 60 * 24));
				createTime = new StringBuilder(String.valueOf(t)).append("天前")
						.toString();
			} else if (diff > 60 * 60) {
				int t = (int) (diff / (60 * 60));
				createTime = new StringBuilder(String.valueOf(t)).append("小时前")
						.toString();
			} else if (diff > 60) {
				int t = (int) (diff / 60);
				createTime = new StringBuilder(String.valueOf(t)).append("分钟前")
						.toString();
			} else if (diff > 10) {
				createTime = new StringBuilder(String.valueOf(diff)).append(
						"秒前").toString();
			} else {
				createTime = "刚刚";
			}
		}

		return createTime;
	}

	public static String formatRelativeTime(String s) {
		// Null or unparseable input reaches relativeTime as null and returns null.
		Date date = parseDate(s);
		return relativeTime(date);
	}

	private static SimpleDateFormat getFormatter(String pattern) {
		// The first request for a pattern creates and stores its formatter; later calls return
		// that same instance.
		SimpleDateFormat sf = (SimpleDateFormat) formatters.get(pattern);
		if (sf == null) {
			sf = new SimpleDateFormat(pattern);
			formatters.put(pattern, sf);
		}
		return sf;
	}
}
