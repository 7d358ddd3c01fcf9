package com.mirito.szrb;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelio.framework.TestSupport;
import com.weibo.client.WeiboApi;

import cacheserver.CacheServer;

import org.junit.rules.TestRule;
import org.junit.runners.model.MultipleFailureException;
import org.junit.runners.model.Statement;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user sees on a screen (the texts of its shown views, in layout order, and the toasts) and
 * does there (pulling a list), and the server stand-in the screens talk to.
 */
public class AppScreens {

	/**
	 * The server stand-ins for each test: the microblog's reset and the cache server started before
	 * it; after it (and its @After methods) the app's background work is waited for
	 * (TestSupport.settle), then the microblog is reset again and the cache server stops. A failure
	 * of the test and one of the wait are both reported. Used as
	 * {@code @Rule public final TestRule server = AppScreens.server();}
	 */
	public static TestRule server() {
		// The test's throwable is collected, not rethrown, so the wait, the reset and the stop
		// still run. MultipleFailureException then reports every error.
		return (test, description) -> new Statement() {
			@Override
			public void evaluate() throws Throwable {
				WeiboApi.reset();
				CacheServer.start();
				List<Throwable> errors = new ArrayList<>();
				try {
					test.evaluate();
				} catch (Throwable t) {
					errors.add(t);
				}
				try {
					TestSupport.settle();
				} catch (Throwable t) {
					errors.add(t);
				} finally {
					WeiboApi.reset();
					CacheServer.stop();
				}
				MultipleFailureException.assertEmpty(errors);
			}
		};
	}

	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	public static boolean shows(Activity activity, String text) {
		for (String t : texts(activity)) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A view that is not VISIBLE is skipped with its whole subtree, and empty texts are left out.
	 * The texts come out depth first, in layout order.
	 */
	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/**
	 * Recycles a list row as a fast scroll does: the row shows position late, whose image is still
	 * loading, then position now, whose image is loaded first; true if the row keeps now's image
	 * once every load has come in.
	 */
	public static boolean recycledRowKeepsItsImage(Adapter adapter, ViewGroup list, int late, int now, int imageId)
			throws Exception {
		// The row for now is built and settled first, so its image is already in when the recycled
		// row is rebound to now.
		adapter.getView(now, null, list);
		TestSupport.settle();
		View row = adapter.getView(late, null, list);
		adapter.getView(now, row, list);
		// The drawable right after rebinding is taken as now's image. The second settle lets
		// late's load arrive, and the row must still hold that same drawable.
		Drawable shown = ((ImageView) row.findViewById(imageId)).getDrawable();
		TestSupport.settle();
		// A null drawable counts as a failure.
		return shown != null && ((ImageView) row.findViewById(imageId)).getDrawable() == shown;
	}

	/** Waits (handling the main thread's messages) until the latest toast says this text. */
	public static void awaitToast(String text) throws InterruptedException {
		TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Pulls a pull-to-refresh list down from its top by 600 px and lets go. The moves come in steps
	 * of 50 px: when a row takes the touch, the list only gets the moves after it takes them over.
	 */
	public static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// y runs 10, 60, … 610: 13 moves. Their times reuse y as a millisecond offset, so they
		// rise, and the up at t+700 comes after the last.
		for (int y = 10; y <= 610; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 610, 0));
	}
}
