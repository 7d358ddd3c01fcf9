/*
 * Starts the splash screen against the test server and lets three seconds of main-looper time
 * pass. It then checks that the splash has started MainActivity and is finishing. The started
 * intent is used to build MainActivity, whose home tab must show the posts the server returns.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void splashHandsOverToMainWhoseHomeTabListsThePosts() throws Exception {
		LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Advances the main looper by three seconds so that the work the splash posts with a delay
		// has run before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TestSupport.idleUntil(() -> AppScreens.shows(main, "金鸡湖晨跑，空气不错。"));
		assertTrue(AppScreens.shows(main, "苏州博物馆今天人不多，推荐！"));
		assertTrue(AppScreens.shows(main, "阿姑"));
	}
}
