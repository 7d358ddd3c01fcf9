/*
 * Robolectric tests for the news tab hosted in MainActivity and for the page HTML that
 * LoadPageHtmlTask builds. The screen tests open the tab, wait until the pager's WebViews have
 * been given HTML with the expected article links (read back through pagesHtml), and then work the
 * title popup, the pager, the bottom bar, area links, the date picker and the back button. Two
 * tests stop CacheServer, either to force the fallback to today or to serve their own pages on
 * port 18013. The HTML tests set the fragment's screen fields by hand and call doInBackground on
 * the test thread, so they need no activity.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.livenews.NewsActivity;
import com.mirito.szrb.util.CacheUtils;

import cacheserver.CacheServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PageLayoutActivityTest {

	/**
	 * Set by openNewsTab and read later for the bottom bar and for started activities, so each
	 * test must open the tab before using it.
	 */
	private MainActivity main;

	@Rule
	public final TestRule server = AppScreens.server();

	private PageLayoutActivity openNewsTab() {
		// Builds MainActivity through its full lifecycle and clicks the first tab. The cast
		// assumes that the local activity manager holds a PageLayoutActivity under the id "news".
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_tabs1).performClick();
		return (PageLayoutActivity) main.getLocalActivityManager().getActivity("news");
	}

	/** The HTML the pager's page WebViews were given. */
	static String pagesHtml() {
		// Joins the data last passed to loadDataWithBaseURL by each pager child's WebView.
		// Children not loaded yet are skipped, so the result is empty until a page arrives.
		// viewPager is static, so it reflects whichever PageLayoutActivity set it last.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < PageLayoutActivity.viewPager.getChildCount(); i++) {
			WebView web = (WebView) PageLayoutActivity.viewPager.getChildAt(i).findViewById(R.id.webview);
			if (shadowOf(web).getLastLoadDataWithBaseURL() != null) {
				b.append(shadowOf(web).getLastLoadDataWithBaseURL().data);
			}
		}
		return b.toString();
	}

	@Test
	public void newsTabShowsTheNewestPagesWhoseAreasOpenTheirArticles() throws Exception {
		PageLayoutActivity page = openNewsTab();
		// Pages load in the background, so the main looper is idled until the first day's area
		// link shows up in the HTML.
		TestSupport.idleUntil(() -> pagesHtml().contains("href=\"nbrb://newsapp.example/100000206\""));
		// The date has no zero padding and is followed by the weekday, e.g. 2014, month 3, day 5
		// gives "2014.3.5" and then the weekday.
		assertEquals("2014.3.5 星期三", page.dateText.getText().toString());
		assertEquals("A01版：要闻", page.titleText.getText().toString());

		page.titleText.performClick();
		ListView pageList = (ListView) page.popupWindow.getContentView().findViewById(R.id.popup_list);
		// Without populateItems the list creates no item views, so neither the count nor the click
		// below would work.
		shadowOf(pageList).populateItems();
		assertEquals(3, pageList.getCount());
		// Position 2 is the third page. The click must close the popup and retitle to A03, and
		// moving the pager to item 1 then retitles to A02.
		shadowOf(pageList).performItemClick(2);
		assertFalse(page.popupWindow.isShowing());
		assertEquals("A03版：文化", page.titleText.getText().toString());
		PageLayoutActivity.viewPager.setCurrentItem(1);
		assertEquals("A02版：城事", page.titleText.getText().toString());

		View bottomBar = main.findViewById(R.id.bottombar);
		// After four idle seconds the bottom bar has hidden itself, and the menu button must bring
		// it back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.GONE, bottomBar.getVisibility());
		page.findViewById(R.id.btn_menu).performClick();
		assertEquals(View.VISIBLE, bottomBar.getVisibility());

		// The page WebView has no client: a tapped area link goes out as a VIEW intent.
		Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse("nbrb://newsapp.example/100000203"))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		// The start made by the embedded page is read back from main's shadow. resolveActivity
		// proves that ArticleActivity's intent filter accepts this scheme.
		page.startActivity(tap);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), main.getPackageManager().resolveActivity(started, 0).activityInfo.name);
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, started).setup().get();
		TestSupport.idleUntil(() -> AppScreens.shows(article, "金鸡湖畔樱花提前开放"));
		assertTrue(AppScreens.shows(article, "记者 张萍"));
		// An article id the server does not know must end in the "no article" toast instead of a
		// filled screen.
		Intent gone = new Intent(Intent.ACTION_VIEW, Uri.parse("nbrb://newsapp.example/100000999"));
		Robolectric.buildActivity(ArticleActivity.class, gone).setup();
		AppScreens.awaitToast("暂无文章");

		page.findViewById(R.id.btn_back).performClick();
		// The back button opens the paper list for the shown day, passed as yyyyMMdd under
		// "pagelayout_date".
		Intent paperList = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), paperList.getComponent().getClassName());
		assertEquals("20140305", paperList.getStringExtra("pagelayout_date"));
	}

	@Test
	public void datePickerLoadsThatDaysPagesAndAnUnknownDayKeepsThem() throws Exception {
		PageLayoutActivity page = openNewsTab();
		TestSupport.idleUntil(() -> pagesHtml().contains("100000206"));
		page.dateText.performClick();
		assertTrue(page.datePicker.isShowing());
		// DatePicker months are zero-based, so (2014, 2, 4) is 4 March 2014.
		page.datePicker.updateDate(2014, 2, 4);
		page.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> pagesHtml().contains("href=\"nbrb://newsapp.example/100000101\""));
		// The new day's pages replace the old ones rather than being added to them.
		assertFalse(pagesHtml().contains("100000201"));
		assertEquals("2014.3.4 星期二", page.dateText.getText().toString());

		page.dateText.performClick();
		// Month 0 is January. That day has no pages, so a toast appears. The date text follows the
		// pick, but the title and the HTML keep 4 March's pages.
		page.datePicker.updateDate(2014, 0, 4);
		page.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppScreens.awaitToast("暂无版面数据");
		assertEquals("2014.1.4 星期六", page.dateText.getText().toString());
		assertEquals("A01版：要闻", page.titleText.getText().toString());
		assertTrue(pagesHtml().contains("100000101"));
	}

	@Test
	public void withoutTheServerTheNewsTabFallsBackToToday() throws Exception {
		// With the server stopped the first page fetch fails. selectedDate falls back to today as
		// yyyyMMdd, and the date stays clickable so another day can still be picked.
		CacheServer.stop();
		PageLayoutActivity page = openNewsTab();
		AppScreens.awaitToast("暂无版面数据");
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), page.selectedDate);
		assertTrue(page.dateText.isClickable());
	}

	@Test
	public void pageHtmlLinksTheAreasAndScalesTheirCoordsToTheScreen() {
		PageLayoutFragment fragment = new PageLayoutFragment();
		// A 640 px page on a 320 px screen at density 1 gives a scale of 0.5. The second area's
		// 429 becomes 214, because the fraction is dropped.
		fragment.screenWidth = 320;
		fragment.density = 1;
		fragment.availableHeight = 1200;
		fragment.screenRatio = 3;
		// The stand-in's page: 640 wide, 878 high, two areas 20,20,620,429 and 20,439,620,848.
		String html = new LoadPageHtmlTask(fragment, "szrb/20140305/A01.html").doInBackground();
		assertFalse(fragment.fitByHeight);
		assertTrue(html.contains("coords=\"10,10,310,214\" href=\"nbrb://newsapp.example/100000201\""));
		assertTrue(html.contains("coords=\"10,219,310,424\" href=\"nbrb://newsapp.example/100000202\""));
		// The image source is rewritten to the port-18013 cache address, and the viewport meta is
		// left out of the result.
		assertTrue(html.contains("<img src=\"" + CacheUtils.encodeToPort18013("szrb/20140305/A01.jpg") + "\""));
		assertFalse(html.contains("viewport"));

		// A screen shorter than the page fits it by height: 439 of 878 px is half again.
		fragment.screenRatio = 1;
		fragment.availableHeight = 439;
		html = new LoadPageHtmlTask(fragment, "szrb/20140305/A01.html").doInBackground();
		assertTrue(fragment.fitByHeight);
		assertTrue(html.contains("coords=\"10,219,310,424\""));

		// A page the server does not have gives null rather than an empty string.
		assertNull(new LoadPageHtmlTask(fragment, "szrb/20140305/B09.html").doInBackground());
	}

	@Test
	public void pageHtmlKeepsItsTextWithoutAPictureOrWithALinkTwice() throws Exception {
		// The shared server is stopped so that TestSupport can serve its own bodies on port 18013.
		// Each body is keyed by the path part of the cache address.
		CacheServer.stop();
		TestSupport pages = new TestSupport(18013);
		try {
			// A 640 x 878 page on a 320 x 640 screen fits by width: every coord halves.
			PageLayoutFragment fragment = new PageLayoutFragment();
			fragment.screenWidth = 320;
			fragment.availableHeight = 640;
			fragment.screenRatio = 2;
			String size = "<meta name=\"viewport\" content=\"width=640\"><input id=\"imgHeight\" value=\"878\">";
			pages.bodies.put(URI.create(CacheUtils.encodeToPort18013("A01.html")).getPath(), (size + "<img src=\"A01.jpg?v=2\">"
					+ "<Area coords=\"40,40,600,400\" href=\"100000201\"><Area coords=\"20,20,300,200\" href=\"100000201\">").getBytes(StandardCharsets.UTF_8));
			pages.bodies.put(URI.create(CacheUtils.encodeToPort18013("A02.html")).getPath(),
					(size + "<Area coords=\"40,40,600,400\" href=\"100000202\">").getBytes(StandardCharsets.UTF_8));
			// Both areas are kept even though they share an href: 40,40,600,400 halves to
			// 20,20,300,200, and 20,20,300,200 halves to 10,10,150,100. The viewport meta is
			// dropped, the imgHeight input is kept, and the image keeps its query string.
			assertEquals("<input id=\"imgHeight\" value=\"878\"><img src=\"" + CacheUtils.encodeToPort18013("A01.jpg?v=2") + "\">"
					+ "<Area coords=\"20,20,300,200\" href=\"nbrb://newsapp.example/100000201\"><Area coords=\"10,10,150,100\" href=\"nbrb://newsapp.example/100000201\">",
					new LoadPageHtmlTask(fragment, "A01.html").doInBackground());
			assertFalse(fragment.fitByHeight);
			// A02 has no img tag, so no picture tag appears in its output.
			assertEquals("<input id=\"imgHeight\" value=\"878\"><Area coords=\"20,20,300,200\" href=\"nbrb://newsapp.example/100000202\">",
					new LoadPageHtmlTask(fragment, "A02.html").doInBackground());
		} finally {
			// Stopping in finally frees port 18013 even when an assertion fails.
			pages.stop();
		}
	}
}
