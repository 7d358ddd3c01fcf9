/*
 * Walks from a user's centre into the favourites list. The list shows each favourite's title and
 * summary, and a row opens the article under the favourites label. A long press asks before
 * deleting one on the server. A pull while the server is down toasts a network error and keeps the
 * current list.
 */
package com.mirito.szrb.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.service.CommentService;
import com.mirito.szrb.ui.ArticleActivity;
import com.mirito.szrb.ui.Journeys;
import com.mirito.szrb.ui.PersonalInfoActivity;

import cacheserver.CacheServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void userCentreListsTheFavouritesToOpenRemoveAndRefresh() throws Exception {
		PersonalInfoActivity centre = Journeys.centre("10001");
		centre.findViewById(R.id.favorite_layout).performClick();
		FavoriteActivity favorites = Journeys.next(centre, FavoriteActivity.class);
		TestSupport.idleUntil(() -> favorites.favorites != null);
		assertTrue(AppScreens.shows(favorites, "金鸡湖畔樱花提前开放"));
		assertTrue(AppScreens.shows(favorites, "今年樱花较往年提前一周开放。"));
		assertTrue(AppScreens.shows(favorites, "苏州代表团审议政府工作报告"));
		// Both favourites fit on one page, so the more button reports the end of the list.
		assertEquals("已是最后一条", favorites.moreButton.getText().toString());

		// Rows follow the pull header.
		favorites.listView.performItemClick(null, 2, 0);
		Intent read = shadowOf(favorites).getNextStartedActivity();
		// Builds the article from the intent the row click started; its screen then shows the
		// favourite's title and the favourites label.
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, read).setup().get();
		assertTrue(AppScreens.shows(article, "苏州代表团审议政府工作报告"));
		assertTrue(AppScreens.shows(article, "我的收藏"));

		// Position 1 is the first row after the pull header; calling onItemLongClick directly
		// skips the touch handling.
		favorites.onItemLongClick(favorites.listView, null, 1, favorites.listView.getItemIdAtPosition(1));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除这条收藏?", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> favorites.favorites.size() == 1);
		// The deletion reached the server, whose first page of favourites now holds one entry.
		assertEquals(1, CommentService.getFavorites(0).size());

		// With the cache server stopped the refresh fails, and the list keeps its one remaining
		// favourite.
		CacheServer.stop();
		AppScreens.pull(favorites.listView);
		AppScreens.awaitToast("网络异常");
		assertEquals(1, favorites.favorites.size());
	}
}
