/*
 * Checks the list screen the centre opens for a user's own posts and for the posts the user likes:
 * paging, pull to refresh, opening a post and deleting one. ListView counts include one row before
 * and one row after the items, so 1 + 10 + 1 means a page of ten posts.
 */
package com.mirito.szrb.ui;

import static com.mirito.szrb.ui.Journeys.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.service.SocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyThemeActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/**
	 * Joins the brand of each item between the first and last rows; in these tests the brand holds
	 * the author's id.
	 */
	private static String authors(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 1; i < list.getCount() - 1; i++) {
			out.append(((Product) list.getItemAtPosition(i)).getBrand()).append(' ');
		}
		return out.toString().trim();
	}

	@Test
	public void myPostsPageRefreshOpenAndDelete() throws Exception {
		// The added posts give the user more than one page: ten load first, and the load-more
		// button adds the eleventh, then reports that there are no more.
		for (int i = 1; i <= 9; i++) {
			assertTrue(SocialService.uploadMessage("10001", "", null, "虎丘第" + i + "张照片"));
		}
		PersonalInfoActivity centre = centre("10001");
		centre.findViewById(R.id.nickname_layout).performClick();
		MyThemeActivity posts = next(centre, MyThemeActivity.class);
		ListView list = posts.themeList;
		TestSupport.idleUntil(() -> list.getCount() == 1 + 10 + 1);
		posts.loadMoreButton.performClick();
		TestSupport.idleUntil(() -> list.getCount() == 1 + 11 + 1);
		assertEquals("没有更多了", posts.loadMoreButton.getText().toString());

		// A pull refresh drops the extra page and loads only the first ten again.
		AppScreens.pull(list);
		TestSupport.idleUntil(() -> list.getCount() == 1 + 10 + 1);
		assertEquals("10001 10001 10001 10001 10001 10001 10001 10001 10001 10001", authors(list));

		Product latest = (Product) list.getItemAtPosition(1);
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(posts).getNextStartedActivity();
		// The detail intent carries the whole Product under srmessage.
		assertEquals(latest.getTitle(), ((Product) detail.getSerializableExtra("srmessage")).getTitle());

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		AppScreens.awaitToast("删除成功");
		// Deleting the first post reloads the list, so the test waits until position 1 holds a
		// different post; the server then finds nothing for the deleted post's title.
		TestSupport.idleUntil(() -> !latest.getTitle().equals(((Product) list.getItemAtPosition(1)).getTitle()));
		assertNull(SocialService.getMessageDetail(latest.getTitle()));
	}

	@Test
	public void myLikesStayMyLikesOnRefresh() throws Exception {
		PersonalInfoActivity centre = centre("10001");
		centre.findViewById(R.id.id_layout2).performClick();
		MyThemeActivity likes = next(centre, MyThemeActivity.class);
		ListView list = likes.themeList;
		// User 10001 likes two posts, by 10002 and 10003; the refresh must reload the likes, not
		// the user's own posts.
		TestSupport.idleUntil(() -> list.getCount() == 1 + 2 + 1);
		assertEquals("10002 10003", authors(list));

		AppScreens.pull(list);
		assertTrue(AppScreens.shows(likes, "正在刷新..."));
		TestSupport.idleUntil(() -> !AppScreens.shows(likes, "正在刷新..."));
		assertEquals("10002 10003", authors(list));
	}
}
