/*
 * Checks the draft list end to end. keepDraft writes a post in PublishActivity and backs out,
 * confirming the dialog so the draft is kept. openFromMore builds DraftListActivity, and longPress
 * invokes the list's long-click listener and picks a menu option. The test goes from the empty
 * state to three drafts, reopens the middle one for editing and sends it. It hands the result back
 * so the list drops that draft, then deletes the other two through the menu until the stored draft
 * file reads back null.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DraftListActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/** Writes a post and leaves it, keeping the draft. */
	static void keepDraft(String text, boolean picture) throws Exception {
		// An optional picture is taken at 100 by 80 through PublishActivityTest.shoot before
		// leaving.
		PublishActivity p = PublishActivityTest.openFromFeed();
		p.contentEdit.setText(text);
		if (picture) {
			PublishActivityTest.shoot(p, 100, 80);
		}
		p.onBackPressed();
		// Back opens a confirm dialog, and its positive button keeps the draft. Idling the main
		// looper lets the save finish before the next draft or the list is built.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static DraftListActivity openFromMore() {
		return Robolectric.buildActivity(DraftListActivity.class).setup().get();
	}

	static void longPress(DraftListActivity drafts, int position, int option) {
		ListView list = drafts.findViewById(R.id.draft_listview);
		// The listener is called directly with the row view and the same value for position and
		// id, since Robolectric does not turn a long press into this call.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void draftsReopenPublishAndDelete() throws Exception {
		DraftListActivity none = openFromMore();
		assertEquals(View.VISIBLE, none.findViewById(R.id.draft_empty_image).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.draft_layout).getVisibility());

		keepDraft("草稿一", false);
		keepDraft("草稿二：石湖的油菜花", true);
		keepDraft("草稿三", false);
		DraftListActivity drafts = openFromMore();
		assertTrue(AppScreens.shows(drafts, "草稿一"));
		assertTrue(AppScreens.shows(drafts, "草稿三"));

		ListView list = drafts.findViewById(R.id.draft_listview);
		// With three drafts, position 1 is the middle one, 草稿二, whichever way the list is ordered.
		// It opens PublishActivity for a result with request code 0.
		list.performItemClick(list.getChildAt(1), 1, 1);
		ShadowActivity.IntentForResult open = shadowOf(drafts).getNextStartedActivityForResult();
		assertEquals(0, open.requestCode);
		PrefsHelper.putString(drafts, "user_id", "10001");
		PublishActivity p = Robolectric.buildActivity(PublishActivity.class, open.intent).setup().get();
		assertTrue(AppScreens.shows(p, "编辑草稿"));
		assertEquals("草稿二：石湖的油菜花", p.contentEdit.getText().toString());
		// The reopened draft brings back its text and its one picture.
		assertEquals(1, p.imageCount);

		p.findViewById(R.id.btn_send).performClick();
		TestSupport.idleUntil(p::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		assertEquals("草稿二：石湖的油菜花", PublishActivityTest.newest().getDescription());
		// Robolectric does not return results between separately built activities. RESULT_OK is
		// passed back by hand, and the list goes from 3 to 2 without the sent draft.
		shadowOf(drafts).receiveResult(open.intent, Activity.RESULT_OK, null);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(!AppScreens.shows(drafts, "草稿二"));

		// Option 0 on row 0 removes just that draft, leaving 草稿三.
		longPress(drafts, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(AppScreens.shows(drafts, "草稿三"));
		// Option 1 on the last draft empties the list, shows the empty image and leaves nothing
		// stored under "file_draft".
		longPress(drafts, 0, 1);
		assertEquals(View.VISIBLE, drafts.findViewById(R.id.draft_empty_image).getVisibility());
		assertEquals(null, com.ixnelio.framework.util.ObjectStore.read(drafts, "file_draft"));
	}
}
