/*
 * Edits the profile of user 10002 through its screens and checks what SocialService stores. centre
 * opens PersonalInfoActivity through Journeys. settings opens EditPersonalInfoActivity from the
 * user_phone row and keeps the request intent in the request field. edit runs one name or
 * signature editor and returns its result to the settings screen. save finishes settings and hands
 * its result back to the centre. Because save replays the intent that settings stored, each save
 * must follow its own settings call.
 */
package com.mirito.szrb.ui;

import static com.mirito.szrb.ui.Journeys.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.UserInfo;
import com.mirito.szrb.service.SocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/** Opens the name or signature editor from its row, types, confirms, and hands the result back. */
	private static EditNameAndSignatureActivity edit(EditPersonalInfoActivity info, int row, int field, String text) {
		// Results are forwarded by hand between the separately built activities, with the editor's
		// code and intent passed to the settings screen. The editor is returned even when
		// validation fails, so callers can read its error.
		info.findViewById(row).performClick();
		IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
		EditNameAndSignatureActivity editor = Robolectric.buildActivity(EditNameAndSignatureActivity.class, request.intent).setup().get();
		type(editor, field, text);
		editor.findViewById(R.id.edit_name_confirm_button).performClick();
		shadowOf(info).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		return editor;
	}

	/**
	 * This is overwritten by every settings call and read by the next save.
	 */
	private IntentForResult request;

	private EditPersonalInfoActivity settings(PersonalInfoActivity centre) throws InterruptedException {
		centre.findViewById(R.id.user_phone).performClick();
		request = shadowOf(centre).getNextStartedActivityForResult();
		EditPersonalInfoActivity info = Robolectric.buildActivity(EditPersonalInfoActivity.class, request.intent).setup().get();
		// Either signature may show: the old one before the first save, the new one after it.
		TestSupport.idleUntil(() -> AppScreens.shows(info, "平江路的老住户") || AppScreens.shows(info, "住在平江路"));
		return info;
	}

	private void save(PersonalInfoActivity centre, EditPersonalInfoActivity info) throws InterruptedException {
		// Clicking edit_name_cancel_button finishes the screen with the 修改成功 toast, and its result
		// code goes back to the centre.
		info.findViewById(R.id.edit_name_cancel_button).performClick();
		TestSupport.idleUntil(info::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		shadowOf(centre).receiveResult(request.intent, shadowOf(info).getResultCode(), null);
	}

	@Test
	public void nameAndSignatureAreSavedAndTheGenderKeptUntilChanged() throws Exception {
		PersonalInfoActivity centre = centre("10002");
		EditPersonalInfoActivity info = settings(centre);
		// The stored gender shows as 女 before any change.
		assertEquals("女", info.genderText.getText().toString());

		EditNameAndSignatureActivity editor = edit(info, R.id.personal_username_layout, R.id.my_username_edittext, "姑");
		// A one-character name gets the length error on the name field, and the signature field is
		// not shown in the name editor.
		assertEquals(editor.getString(R.string.prompt_username_length_error), error(editor, R.id.my_username_edittext));
		assertFalse(editor.findViewById(R.id.my_signture_text).isShown());
		// A three-character name passes, and the settings screen shows it before anything is
		// saved.
		edit(info, R.id.personal_username_layout, R.id.my_username_edittext, "阿姑姑");
		edit(info, R.id.personal_signture_layout, R.id.my_signture_text, "住在平江路");
		assertEquals("阿姑姑", info.nameText.getText().toString());
		save(centre, info);
		TestSupport.idleUntil(() -> AppScreens.shows(centre, "住在平江路"));
		UserInfo user = SocialService.getUserInfo("10002");
		assertEquals("阿姑姑", user.getUserName());
		assertEquals("住在平江路", user.getDescription());
		// The gender was not touched, so it stays 1, the value shown as 女.
		assertEquals(1, user.getGender());

		info = settings(centre);
		info.findViewById(R.id.my_gender_layout).performClick();
		// Item 0 of the gender dialog sets 男, which is stored as 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("男", info.genderText.getText().toString());
		save(centre, info);
		assertEquals(0, SocialService.getUserInfo("10002").getGender());
	}
}
