/*
 * Runs the loop of CheckNotificationService on a background thread and checks that it feeds the
 * main badge and stops at logout. setUp builds MainActivity for user 10001 through Journeys.main,
 * takes the service intent it started, creates the service and wraps onHandleIntent in a daemon
 * thread. The test starts the thread, waits for the badge, then logs out. tearDown logs out again
 * so that no worker outlives its test.
 */
package com.mirito.szrb.ui;

import static com.mirito.szrb.ui.Journeys.main;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The service's loop runs on a worker thread, as the system runs onHandleIntent. */
@RunWith(RobolectricTestRunner.class)
public class CheckNotificationServiceTest {

	private MainActivity main;
	private Thread worker;

	@Rule
	public final TestRule server = AppScreens.server();

	@Before
	public void setUp() {
		main = main("10001");
		// The intent MainActivity started is used twice: once to build the service, and once as
		// onHandleIntent's argument.
		Intent start = shadowOf(main).getNextStartedService();
		CheckNotificationService service = Robolectric.buildService(CheckNotificationService.class, start).create().get();
		// The thread is only created here; each test decides when to start it.
		worker = new Thread(() -> service.onHandleIntent(start));
		// As a daemon thread, a worker that does not stop cannot keep the JVM alive after the run.
		worker.setDaemon(true);
	}

	/** The worker stops before the rule waits for the app's work. */
	@After
	public void tearDown() throws Exception {
		logout();
	}

	private void logout() throws InterruptedException {
		// user_id is cleared before the interrupt, so the loop sees the logged-out state when it
		// wakes. The join waits at most 5 seconds. Calling logout a second time is harmless, since
		// interrupting or joining a finished thread returns at once.
		PrefsHelper.putString(main, "user_id", null);
		worker.interrupt();
		worker.join(5000);
	}

	@Test
	public void theCountsReachTheBadgeUntilLogout() throws Exception {
		worker.start();
		// badgeView is static on MainActivity. The wait needs both the text "3" and a shown badge.
		TestSupport.idleUntil(() -> "3".equals(MainActivity.badgeView.getText().toString()) && MainActivity.badgeView.isShown());
		logout();
		// isAlive is false only if the loop ended within the 5-second join.
		assertFalse(worker.isAlive());
	}
}
