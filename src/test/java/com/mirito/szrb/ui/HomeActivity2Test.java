/*
 * Checks the two-column feed of HomeActivity2. open builds the screen and waits until both the
 * progress bar and loadTask are done. ids reads a column's item titles, which here are message ids
 * such as "5005". scrollToEnd scrolls the left column down, reports the idle scroll state by hand
 * and waits for the next load. The tests cover the first page and its banner, opening posts, a
 * refresh after a new upload, paging through 20 extra posts, and a feed loaded while the server is
 * down.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.service.SocialService;

import cacheserver.CacheServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity2Test {

	@Rule
	public final TestRule server = AppScreens.server();

	static List<String> ids(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			out.add(((Product) list.getItemAtPosition(i)).getTitle());
		}
		return out;
	}

	static HomeActivity2 open() throws Exception {
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		// Waiting on both the bar and the task status ensures the first page is shown and loadTask
		// is finished before any assertion.
		TestSupport.idleUntil(() -> home.progressBar.getVisibility() == View.GONE && home.loadTask.getStatus() == AsyncTask.Status.FINISHED);
		return home;
	}

	/** Flings the left column to its end; the lists report the scroll settling there. */
	static void scrollToEnd(HomeActivity2 home) throws Exception {
		// Each step scrolls by one list height. The cap of 50 steps ends the loop even if the last
		// row never becomes visible.
		for (int i = 0; i < 50 && home.leftList.getLastVisiblePosition() < home.leftList.getCount() - 1; i++) {
			home.leftList.scrollListBy(home.leftList.getHeight());
		}
		// The idle state is sent to the scroll listener directly. The load this may start is
		// awaited through loadTask.
		shadowOf(home.leftList).getOnScrollListener().onScrollStateChanged(home.leftList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.idleUntil(() -> home.loadTask.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void feedShowsAlertsAndPostsInTwoColumnsAndOpensThem() throws Exception {
		HomeActivity2 home = open();
		assertTrue(AppScreens.shows(home, "今晚8点起地铁1号线延长运营"));
		assertTrue(AppScreens.shows(home, "明日有小雨，出门请带伞"));
		// Newest first, odd ids in the left column and even ids in the right: 5005, 5003, 5001 and
		// 5006, 5004, 5002.
		assertEquals(List.of("5005", "5003", "5001"), ids(home.leftList));
		assertEquals(List.of("5006", "5004", "5002"), ids(home.rightList));
		assertTrue(AppScreens.shows(home, "苏州博物馆今天人不多，推荐！"));
		home.findViewById(R.id.home_header_banner_hide_button).performClick();
		assertFalse(AppScreens.shows(home, "明日有小雨"));

		// Position 1 of the right column is post 5004, which opens ItemDetailActivity with the
		// whole Product as an extra.
		home.rightList.performItemClick(null, 1, 1);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("金鸡湖晨跑，空气不错。", ((Product) detail.getSerializableExtra("srmessage")).getDescription());
		home.findViewById(R.id.home_header_menu_btn).performClick();
		assertEquals(PublishActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// A post uploaded after the load only appears after the refresh tap, at the top of the
		// left column (3 to 4 items). The hidden banner comes back with the refresh.
		assertTrue(SocialService.uploadMessage("10003", "虎丘", null, "虎丘塔下看日落"));
		home.findViewById(R.id.home_header_search_area).performClick();
		TestSupport.idleUntil(() -> home.leftList.getCount() == 4);
		assertEquals("虎丘塔下看日落", ((Product) home.leftList.getItemAtPosition(0)).getDescription());
		assertTrue(AppScreens.shows(home, "明日有小雨"));
	}

	@Test
	public void olderPagesComeAtTheEndBalancedUntilAShortPage() throws Exception {
		for (int i = 1; i <= 20; i++) {
			// i % 4 * 4 repeats the street name 0, 4, 8 or 12 times, so cards differ in height.
			// For example, i = 3 gives 12 repeats and i = 4 gives none.
			assertTrue(SocialService.uploadMessage("10002", "", null, "第" + i + "帖" + "石路步行街".repeat(i % 4 * 4)));
		}
		HomeActivity2 home = open();
		assertTrue(home.autoScrollEnabled);
		// the taller column stops at the first card that passes the other one
		boolean leftTaller = home.leftHeight > home.rightHeight;
		Product last = (Product) (leftTaller ? home.leftItems : home.rightItems).get((leftTaller ? home.leftItems : home.rightItems).size() - 1);
		// Take away the taller column's last card and it is no taller than the other. Example:
		// with left 900, right 700 and a last card of 250, 900 - 250 = 650 ≤ 700.
		assertTrue(Math.max(home.leftHeight, home.rightHeight) - HomeActivity2.measureItemHeight(home, last) <= Math.min(home.leftHeight, home.rightHeight));

		scrollToEnd(home);
		List<String> all = ids(home.leftList);
		all.addAll(ids(home.rightList));
		// 6 seeded posts plus 20 new ones make 26. The set size of 26 shows no post landed twice
		// across pages.
		assertEquals(26, all.size());
		assertEquals(26, new HashSet<>(all).size());
		assertTrue(all.contains("5001"));
		// The short last page turns auto-scroll off, so a second scroll to the end adds nothing.
		assertFalse(home.autoScrollEnabled);
		scrollToEnd(home);
		assertEquals(26, home.leftList.getCount() + home.rightList.getCount());
	}

	@Test
	public void aServerThatIsDownLeavesAnEmptyFeedThatRefreshes() throws Exception {
		// With the server stopped before open, the feed and banner stay empty but the search area
		// stays visible, so a refresh tap after restart can load 3 left items.
		CacheServer.stop();
		HomeActivity2 home = open();
		assertEquals(0, home.leftList.getCount() + home.rightList.getCount());
		assertEquals(View.GONE, home.findViewById(R.id.home_header_banner_layout).getVisibility());
		assertEquals(View.VISIBLE, home.searchView.getVisibility());

		CacheServer.start();
		home.findViewById(R.id.home_header_search_area).performClick();
		TestSupport.idleUntil(() -> home.leftList.getCount() == 3 && AppScreens.shows(home, "明日有小雨"));
	}
}
