/*
 * Runs one Robolectric test from a main method and exits with 0 only if it passed. The test starts
 * the cache server and advances the looper until the splash has started its next activity. It
 * builds MainActivity from that intent, waits for its texts, then prints them and any dialog that
 * is showing. Finally it draws the decor view into a PNG, and the cache server is stopped even if
 * a step fails.
 */
package com.mirito.szrb;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.ui.LauncherActivity;
import com.mirito.szrb.ui.MainActivity;

import cacheserver.CacheServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): runs the app in its host, Robolectric, against the server stand-in. The
 * manifest's launcher activity shows the splash, which hands over to MainActivity; the visible
 * texts are printed and the screen is written to target/screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	public static void main(String[] args) {
		// Running the class through JUnit lets the Robolectric runner set up its sandbox; each
		// failure is printed as a stack trace.
		Result result = JUnitCore.runClasses(AppStart.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		CacheServer.start();
		try {
			LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
			// Advances the main looper's clock by three seconds, so messages the splash posted
			// with a delay run now.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			// Robolectric only records the started intent, so the next activity has to be built
			// from it here.
			Intent next = shadowOf(splash).getNextStartedActivity();
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			// More than eight visible texts is taken as the main screen having filled in; two more
			// seconds of looper time then let later posts land.
			TestSupport.idleUntil(() -> AppScreens.texts(main).size() > 8);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			System.out.println("== " + main.getClass().getSimpleName());
			for (String text : AppScreens.texts(main)) {
				System.out.println(text);
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			}
			View decor = main.getWindow().getDecorView();
			// setup has laid out the decor view, so its size gives the bitmap's dimensions, and
			// native graphics mode makes the draw produce real pixels.
			Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(screen));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screen: target/screen.png");
		} finally {
			CacheServer.stop();
		}
	}
}
