package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Steps the user-centre tests share: the screens as the app opens them, typing, dialogs. */
public class Journeys {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The main screen with this user stored as logged in (null: logged out), used by finger. */
	static MainActivity main(String userId) {
		// Set before the activity is built, so the screen is created in touch mode.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// Storing null leaves the app logged out.
		PrefsHelper.putString(app(), "user_id", userId);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The user tab of a logged-in user, once its counters have loaded. */
	public static PersonalInfoActivity centre(String userId) throws InterruptedException {
		MainActivity main = main(userId);
		main.findViewById(R.id.btn_tabs5).performClick();
		// Either label appears only once the counters have loaded.
		TestSupport.idleUntil(() -> AppScreens.shows(main, "新的评论") || AppScreens.shows(main, "已读评论"));
		return (PersonalInfoActivity) main.getLocalActivityManager().getActivity("user");
	}

	/** Builds the activity the given one started last, which must be of this type. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the started intent, so a second call sees the next one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The shown view with this text, such as a button the layout gives no id. */
	static View withText(View v, String text) {
		// contentEquals compares the text's characters, so spanned text matches too.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		// Depth-first: the first match in child order wins. Null if nothing matches.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static CharSequence error(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getError();
	}

	/** Presses a button of the dialog shown last. */
	static void answer(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		// Runs whatever the click posted before the caller checks its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
