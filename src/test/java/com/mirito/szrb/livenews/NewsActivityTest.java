/*
 * Tests NewsActivity, which shows a day's paper as page groups with their articles, against the
 * cache server. The date comes from the pagelayout_date extra, or defaults to the newest paper.
 * Once loaded, the title button shows the date with its weekday and can be clicked, which shown
 * checks. The tests cover the list and grid views and opening articles and pages. They also cover
 * picking another date, a load that finishes while paused, and a PaperLoader run where one page's
 * articles are missing.
 */
package com.mirito.szrb.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.http.HttpUtil;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.adapter.ImageTextAdapter;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ShopInfo;
import com.mirito.szrb.ui.ArticleActivity;
import com.mirito.szrb.ui.MainActivity;
import com.mirito.szrb.ui.PageLayoutActivity;
import com.mirito.szrb.util.CacheUtils;

import cacheserver.CacheServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewsActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/**
	 * Checks both that the title can be clicked and its date text, since during a reload the title
	 * shows other text until the load finishes.
	 */
	static boolean shown(NewsActivity news, String date) {
		return news.titleButton.isClickable() && news.titleButton.getText().toString().equals(date);
	}

	static void pickDate(NewsActivity news, int year, int month, int day) {
		news.titleButton.performClick();
		assertTrue(news.datePicker.isShowing());
		// DatePicker months count from 0, so 2 is March and 0 is January.
		news.datePicker.updateDate(year, month, day);
		news.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void listsTheDaysPagesWithTheirArticlesInListAndGrid() throws Exception {
		// As the e-paper's back button (OpenNewsClickListener) opens it.
		Intent fromPaper = new Intent().putExtra("pagelayout_date", "20140304");
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, fromPaper).setup().get();
		// Waits for both the date and the list header, which the texts checked below rely on.
		TestSupport.idleUntil(() -> shown(news, "2014.3.4 星期二") && news.headerView.getVisibility() == View.VISIBLE);
		for (String text : new String[] {"要闻", "城事", "文化", "春季招聘会本周六举行", "平江路街区改造完工", "历时半年的改造昨天完工。"}) {
			assertTrue(text, AppScreens.shows(news, text));
		}
		// The pager holds two items, and the second one is opened further down.
		assertEquals(2, news.viewPager.getAdapter().getCount());

		AppScreens.pull(news.groupList);
		// The pull starts a reload at once, putting the placeholder in the title before the data
		// returns.
		assertEquals("正在获取...", news.titleButton.getText().toString());
		TestSupport.idleUntil(() -> shown(news, "2014.3.4 星期二"));

		news.pageToggleButton.performClick();
		assertEquals(View.VISIBLE, news.gridView.getVisibility());
		assertEquals(3, news.gridAdapter.getCount());
		// Tapping grid item 2 opens a page whose PAGE extra carries its photos; the id of the
		// third one is checked.
		news.gridView.performItemClick(null, 2, 0);
		assertEquals("100000105", ((NewsItem) ((List) ((ShopInfo) shadowOf(news).getNextStartedActivity()
				.getSerializableExtra("PAGE")).getPhotos()).get(2)).getId());
		news.pageToggleButton.performClick();
		// a recycled grid cell keeps its picture when the one it showed before comes late
		NewsItem now = (NewsItem) news.gridAdapter.getItems().get(1), late = new NewsItem();
		late.setUrl(now.getUrl() + "/7");
		late.setCategory("");
		ImageTextAdapter cells = new ImageTextAdapter(news);
		cells.setItems(List.of(late, now));
		// Rows 0 and 1 of this adapter are late and now, and the thumbnail must stay on now's
		// image after both loads finish.
		assertTrue(AppScreens.recycledRowKeepsItsImage(cells, news.gridView, 0, 1, R.id.thumbnail));
		news.expandToggleButton.performClick();
		// The expand toggle collapses the groups and then expands them again; group 0 is checked
		// both ways.
		assertFalse(news.groupList.isGroupExpanded(0));
		news.expandToggleButton.performClick();
		assertTrue(news.groupList.isGroupExpanded(0));

		// Positions: the pull header, the recommended pager, then group 0 and its articles.
		news.groupList.performItemClick(null, 4, 0);
		Intent article = shadowOf(news).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		// Position 4 follows the header at 0, the pager at 1, group 0 at 2 and its first article
		// at 3, so it is group 0's second article and CHILD is 1.
		assertEquals(1, article.getIntExtra("CHILD", -1));
		news.viewPager.setCurrentItem(1);
		news.viewPager.getChildAt(1).performClick();
		article = shadowOf(news).getNextStartedActivity();
		// Clicking the pager's second view also opens an article with CHILD 1.
		assertEquals(1, article.getIntExtra("CHILD", -1));

		// The calendar button opens the e-paper, on its own, at the list's date.
		Robolectric.buildActivity(MainActivity.class).setup();
		news.findViewById(R.id.pagelayout_calendar).performClick();
		PageLayoutActivity page = Robolectric.buildActivity(PageLayoutActivity.class,
				shadowOf(news).getNextStartedActivity()).setup().get();
		// The e-paper shows the same date and its first page, A01.
		TestSupport.idleUntil(() -> AppScreens.shows(page, "2014.3.4 星期二") && AppScreens.shows(page, "A01版：要闻"));

		pickDate(news, 2014, 2, 5);
		// Picking 5 March replaces the list with that day's paper.
		TestSupport.idleUntil(() -> shown(news, "2014.3.5 星期三") && AppScreens.shows(news, "古城保护新规出台"));
		pickDate(news, 2014, 0, 5);
		// 5 January has no paper, so a failure toast appears, the title returns to the last loaded
		// date and the list is unchanged.
		AppScreens.awaitToast("获取报纸失败或者报纸不存在!");
		TestSupport.idleUntil(() -> shown(news, "2014.3.5 星期三"));
		assertTrue(AppScreens.shows(news, "古城保护新规出台"));
	}

	@Test
	public void withoutADateItShowsTheNewestPaper() throws Exception {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// With no extra, the newest paper is loaded, here 5 March.
		TestSupport.idleUntil(() -> shown(news, "2014.3.5 星期三") && AppScreens.shows(news, "书香城市读书节开幕"));
		// comment counts: 3 on a badge; -1 (comments closed) shows none
		TestSupport.idleUntil(() -> AppScreens.texts(news).contains("3") && AppScreens.shows(news, "老小区加装电梯试点"));
		// texts holds whole view texts, so contains("-1") is true only if some view reads exactly
		// -1.
		assertFalse(AppScreens.texts(news).contains("-1"));
	}

	@Test
	public void aPaperLoadedWhileTheScreenIsAwayShowsOnReturn() throws Exception {
		// The activity is paused right after it resumes, so its load finishes while it is not in
		// front.
		ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class,
				new Intent().putExtra("pagelayout_date", "20140304")).create().start().resume().pause();
		TestSupport.idleUntil(() -> !controller.get().loading);
		controller.resume();
		// There is no idling after resume, so resume itself must apply the paper that was loaded
		// while paused.
		assertTrue(shown(controller.get(), "2014.3.4 星期二"));
	}

	@Test
	public void aPageWhoseArticlesFailKeepsTheLaterPagesAtTheirGroups() throws Exception {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
				new Intent().putExtra("pagelayout_date", "20140304")).setup().get();
		TestSupport.idleUntil(() -> shown(news, "2014.3.4 星期二"));
		List<Integer> updated = new ArrayList<>();
		// Swaps in a handler that records arg1 of each message with what 2 instead of letting the
		// activity handle them.
		news.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					updated.add(msg.arg1);
				}
			}
		};
		// The day's page list and the articles of its second and third pages; the first page's are missing.
		Map<String, byte[]> bodies = new HashMap<>();
		// The files are fetched from the cache server first; it is then stopped so a TestSupport
		// can take its port and serve only these files.
		for (String file : List.of("szrb/20140304/Pagelist_onlypages.xml", "szrb/20140304/A02_ipad.xml", "szrb/20140304/A03_ipad.xml")) {
			// The map is keyed by the URL's path alone, which is how TestSupport looks bodies up.
			String url = CacheUtils.encodeToPort18013(file);
			bodies.put(URI.create(url).getPath(), HttpUtil.getString(url).getBytes(StandardCharsets.UTF_8));
		}
		CacheServer.stop();
		TestSupport paper = new TestSupport(18013);
		try {
			paper.bodies.putAll(bodies);
			// run is called directly on the test thread, so all of its requests finish before the
			// looper is idled.
			new PaperLoader(news, "20140304").run();
		} finally {
			paper.stop();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The first page's articles fail, yet pages two and three still report groups 1 and 2
		// rather than being shifted down.
		assertEquals(List.of(1, 2), updated);
	}
}
