/*
 * Opens the profile of user 10002 while 10001 is logged in, and checks what it shows and where its
 * links lead: the full post list, the read-only profile and the fans list. A post is uploaded
 * first, so the two latest posts the profile shows include it.
 */
package com.mirito.szrb.ui;

import static com.mirito.szrb.ui.Journeys.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OthersInfoActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void anotherUsersProfileShowsTwoLatestPostsAndLeadsOn() throws Exception {
		assertTrue(SocialService.uploadMessage("10002", "平江路", null, "评弹听了一下午"));
		// Stores 10001 as the logged-in user, so the profile is viewed as someone else's.
		main("10001");
		Intent intent = new Intent(app(), OthersInfoActivity.class).putExtra("sruserid", "10002");
		OthersInfoActivity other = Robolectric.buildActivity(OthersInfoActivity.class, intent).setup().get();
		TestSupport.idleUntil(() -> AppScreens.shows(other, "平江路的老住户") && AppScreens.shows(other, "评弹听了一下午"));
		assertTrue(AppScreens.shows(other, "阿姑"));
		assertEquals("3", other.nameView.getText().toString());
		// The count covers the two latest posts plus three further rows; the older post is not
		// among them.
		assertEquals(1 + 1 + 2 + 1, other.postList.getCount());
		assertTrue(AppScreens.shows(other, "中午的阳光正好，晒晒被子。"));
		assertFalse(AppScreens.shows(other, "观前街新开了一家糕团店，海棠糕很好吃。"));

		other.loadMoreButton.performClick();
		MyThemeActivity all = next(other, MyThemeActivity.class);
		TestSupport.idleUntil(() -> AppScreens.shows(all, "观前街新开了一家糕团店，海棠糕很好吃。"));
		// A list of another user's posts has no long-click listener, so nothing can be deleted
		// from it.
		assertNull(all.themeList.getOnItemLongClickListener());

		other.findViewById(R.id.ll_profile_info).performClick();
		EditPersonalInfoActivity profile = next(other, EditPersonalInfoActivity.class);
		TestSupport.idleUntil(() -> AppScreens.shows(profile, "平江路的老住户") && AppScreens.shows(profile, "TA的资料"));
		// The profile is read-only: the cancel button is hidden, and tapping the name row starts
		// no edit screen.
		assertEquals(View.GONE, profile.findViewById(R.id.edit_name_cancel_button).getVisibility());
		profile.findViewById(R.id.personal_username_layout).performClick();
		assertNull(shadowOf(profile).getNextStartedActivity());

		other.findViewById(R.id.tv_profile_fans).performClick();
		// The fans link opens MyFollowActivity, which must show the fans list once it has loaded.
		MyFollowActivity fans = next(other, MyFollowActivity.class);
		TestSupport.idleUntil(() -> AppScreens.shows(fans, "评弹听了一下午") && AppScreens.shows(fans, "林小满"));
		assertTrue(AppScreens.shows(fans, "粉丝"));
	}
}
