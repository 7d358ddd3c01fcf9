/*
 * Exercises MainActivity's tab host: logout from the More screen, the back-key exit dialog, and
 * the badge driven by notification broadcasts. Screens are reached through the Journeys helpers,
 * which store the user id before building MainActivity, and dialogs are answered through
 * Journeys.answer.
 */
package com.mirito.szrb.ui;

import static com.mirito.szrb.ui.Journeys.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.b.a.d;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.util.NetworkUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void logoutInMoreEndsBothLoginsAndGoesHome() throws Exception {
		// The sina flag and a session are stored first, so the test can show that logout clears
		// each of them along with the user id.
		PrefsHelper.putBoolean(app(), "is_sina_login", true);
		NetworkUtil.saveSession(new d("sina-token", System.currentTimeMillis() + 3600000), app());
		PersonalInfoActivity centre = centre("10001");
		MainActivity main = MainActivity.getInstance();
		// The badge is a static view on MainActivity; for user 10001 it shows 3 once the centre
		// has loaded.
		assertEquals("3", MainActivity.badgeView.getText().toString());

		centre.getMenuButton().performClick();
		MoreActivity more = next(centre, MoreActivity.class);
		more.findViewById(R.id.layout_logout).performClick();
		// Confirming logout clears the stored user, the sina flag and the session, switches to the
		// home tab, hides the badge, and hides the logout row on the open More screen.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(null, PrefsHelper.getString(main, "user_id"));
		assertFalse(PrefsHelper.getBoolean(main, "is_sina_login"));
		assertFalse(NetworkUtil.isSessionValid(main));
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity2);
		assertEquals(View.GONE, MainActivity.badgeView.getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.layout_logout).getVisibility());

		// With no user left, the user tab starts LoginActivity for a result again.
		main.findViewById(R.id.btn_tabs5).performClick();
		Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeTheAppExits() {
		MainActivity main = main(null);
		// Only an ACTION_UP back event is sent; the negative answer keeps the activity, and the
		// positive one finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("是否确定退出?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void theBadgeShowsCountsUnderFiftyAndOnlyAMarkFromFifty() {
		MainActivity main = main(null);
		// counts and texts are parallel. 7 shows "7"; 0 hides the badge but leaves the last text
		// "7"; 49 is shown in full; 50 shows the badge with empty text; the final 0 hides it with
		// that empty text.
		int[] counts = {7, 0, 49, 50, 0};
		String[] texts = {"7", "7", "49", "", ""};
		for (int i = 0; i < counts.length; i++) {
			// Each broadcast carries the count under noti_service_num, and idling delivers it to
			// MainActivity's receiver before the badge is read.
			main.sendBroadcast(new Intent("com.mirito.szrb.noti").putExtra("noti_service_num", counts[i]));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(counts[i] == 0 ? View.GONE : View.VISIBLE, MainActivity.badgeView.getVisibility());
			assertEquals(texts[i], MainActivity.badgeView.getText().toString());
		}
	}
}
