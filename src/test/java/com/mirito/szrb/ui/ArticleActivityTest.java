/*
 * Drives ArticleActivity under Robolectric the way the paper list does: a bare host activity calls
 * ArticleActivity.launch with one page's items from LiveNewsFiles, and the intent it starts is
 * replayed into a real ArticleActivity build. Tests then wait with TestSupport.idleUntil for the
 * asynchronous body, comments and related list, click views, and inspect the intents the activity
 * starts, its toasts and its dialogs. The server rule is in place for every test. One test stops
 * CacheServer between launch and build to reach the load-failure path.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.comment.CommentActivityGroup;
import com.mirito.szrb.livenews.LiveNewsFiles;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.service.CommentService;
import com.mirito.szrb.ui.weibo.WeiboActivityTest;

import cacheserver.CacheServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/** Opens an article of a page of 5 March the way the paper list does. */
	public static ArticleActivity open(String page, int child) {
		// A plain Activity acts as the launcher so that its shadow captures the intent launch()
		// starts, which is then used to build the real screen.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		// child picks which entry of the loaded A01 or A02 item list opens first: 0 is the first
		// article, 1 the second.
		ArticleActivity.launch(list, LiveNewsFiles.loadIpadPages("szrb", "20140305", page), child, "szrb", "要闻");
		return Robolectric.buildActivity(ArticleActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/**
	 * Reads the number in the top bar's count view as text, so callers compare it with strings
	 * such as "3" or "0".
	 */
	static String commentCount(ArticleActivity article) {
		return ((TextView) article.findViewById(R.id.top_bar_favorite_count)).getText().toString();
	}

	@Test
	public void readsAnArticleWithItsPicturesHotCommentsAndNeighbours() throws Exception {
		ArticleActivity article = open("A01", 0);
		// Waits for both a hot comment and the count "3" before any assertion, so the checks below
		// do not run ahead of either load.
		TestSupport.idleUntil(() -> AppScreens.shows(article, "平江路那边变化很大。") && "3".equals(commentCount(article)));
		assertTrue(AppScreens.shows(article, "古城保护新规出台"));
		assertTrue(AppScreens.shows(article, "3月起施行"));
		// The body reaches the WebView through loadDataWithBaseURL, and the shadow keeps the last
		// call's HTML so the style block and the paragraph can be checked.
		String body = shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(body.contains("<style>") && body.contains("<p>新规明确了古城保护的范围和责任。</p>"));

		ViewGroup related = (ViewGroup) article.findViewById(R.id.related_list_block);
		assertEquals(3, related.getChildCount());
		// The first related entry is clicked twice in a row: the first click shows "+4", and the
		// immediate second one must get the too-frequent toast instead.
		related.getChildAt(0).performClick();
		TestSupport.idleUntil(() -> AppScreens.shows(article, "+4"));
		related.getChildAt(0).performClick();
		AppScreens.awaitToast("操作太频繁，请稍后再试");

		ViewGroup flipper = (ViewGroup) article.findViewById(R.id.main_flipper);
		assertEquals(2, flipper.getChildCount());
		// The second flipper child's full-screen button opens ShowPictureActivity at position 1,
		// with a picture list string that names the second image.
		flipper.getChildAt(1).findViewById(R.id.fullscreen_photo).performClick();
		Intent picture = shadowOf(article).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(1, picture.getIntExtra("position", -1));
		assertTrue(((String) picture.getSerializableExtra("paper_img_list")).contains("100000201_2.jpg"));

		// The next article has no lead or subtitle: this one's must not stay.
		article.nextButton.performClick();
		TestSupport.idleUntil(() -> AppScreens.shows(article, "轨道交通2号线客流创新高"));
		assertFalse(AppScreens.shows(article, "3月起施行"));
		// On the second article of A01 the next button is expected to be disabled, and prev must
		// bring back the first article's subtitle.
		assertFalse(article.nextButton.isEnabled());
		article.prevButton.performClick();
		TestSupport.idleUntil(() -> AppScreens.shows(article, "3月起施行"));
	}

	@Test
	public void theIndexPicturesTurnToTheLastWhateverTheCountOfInsets() throws Exception {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		List pages = LiveNewsFiles.loadIpadPages("szrb", "20140305", "A01");
		((NewsItem) pages.get(0)).setSource("100000201_1.jpg");
		ArticleActivity.launch(list, pages, 0, "szrb", "要闻");
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The loop runs for x = 300, 200 and 100: a DOWN at 300, then MOVEs at 200 and 100, all at
		// y = 200. With the UP at 0 this makes a 300-pixel right-to-left drag.
		for (int x = 300; x > 0; x -= 100) {
			article.dispatchTouchEvent(ShowPictureActivityTest.touch(x == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 200));
		}
		article.dispatchTouchEvent(ShowPictureActivityTest.touch(MotionEvent.ACTION_UP, 0, 200));
		assertEquals(1, ((ViewFlipper) article.findViewById(R.id.main_flipper)).getDisplayedChild());
	}

	@Test
	public void commentsFavouritesSharesAndOpensTheComments() throws Exception {
		ArticleActivity article = open("A01", 1);
		// Article 1 of A01 has no comments and no related articles, so the count reads "0" and the
		// empty-related text shows.
		TestSupport.idleUntil(() -> "0".equals(commentCount(article)) && AppScreens.shows(article, "暂无相关文章"));
		article.findViewById(R.id.top_bar_favorite).performClick();
		assertEquals(View.VISIBLE, article.findViewById(R.id.search_bar_layout).getVisibility());
		// A blank "  " is refused with the empty-content toast, so whitespace alone counts as
		// empty.
		article.commentInput.setText("  ");
		article.sendButton.performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		article.commentInput.setText("地铁越来越方便了");
		article.sendButton.performClick();
		// After a real comment is sent, the success toast, the commenter name 火星网友 and the text
		// all appear, and the input bar closes again.
		TestSupport.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && AppScreens.shows(article, "火星网友"));
		assertTrue(AppScreens.shows(article, "地铁越来越方便了"));
		assertEquals(View.GONE, article.findViewById(R.id.search_bar_layout).getVisibility());

		// The favorites list starts with two entries; collecting before signIn leaves it at two,
		// and after signIn the article is added at index 0 with the success toast.
		article.collectButton.performClick();
		assertEquals(2, CommentService.getFavorites(0).size());
		WeiboActivityTest.signIn();
		article.collectButton.performClick();
		AppScreens.awaitToast("文章收藏成功!");
		assertEquals("100000202", ((NewsItem) CommentService.getFavorites(0).get(0)).getId());

		article.findViewById(R.id.top_bar_back).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The back button in the top bar opens a five-item menu; item 2 starts ShareActivity with
		// the title wrapped in brackets and followed by the paper's tag line.
		assertEquals(5, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(2);
		Intent share = shadowOf(article).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("[轨道交通2号线客流创新高]。苏州日报 （来自新苏报）", share.getStringExtra("com.mirito.szrb.share_title"));

		article.findViewById(R.id.top_bar_comment).performClick();
		Intent post = shadowOf(article).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), post.getComponent().getClassName());
		assertTrue(post.getStringExtra("local_share_content").contains("创开通以来新高"));

		// The count view opens CommentActivityGroup for this article id. getBooleanExtra defaults
		// to true here, so reading false proves "disabled" was set to false.
		article.findViewById(R.id.top_bar_favorite_count).performClick();
		Intent comments = shadowOf(article).getNextStartedActivity();
		assertEquals(CommentActivityGroup.class.getName(), comments.getComponent().getClassName());
		assertEquals("100000202", comments.getStringExtra("id"));
		assertFalse(comments.getBooleanExtra("disabled", true));
	}

	@Test
	public void anArticleClosedToCommentsRefusesThem() throws Exception {
		ArticleActivity article = open("A02", 1);
		// commentsClosed is set once the article's data has loaded, so waiting on it orders the
		// clicks after the load.
		TestSupport.idleUntil(() -> article.commentsClosed);
		assertEquals("0", commentCount(article));
		article.findViewById(R.id.top_bar_favorite).performClick();
		assertEquals("本文暂不能评论", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, article.findViewById(R.id.search_bar_layout).getVisibility());
		article.findViewById(R.id.top_bar_favorite_count).performClick();
		// The default is false here, so a true read proves the activity set "disabled" for a
		// closed article.
		assertTrue(shadowOf(article).getNextStartedActivity().getBooleanExtra("disabled", false));
	}

	@Test
	public void anArticleWhoseTextFailsToLoadSaysSo() throws Exception {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		ArticleActivity.launch(list, LiveNewsFiles.loadIpadPages("szrb", "20140305", "A02"), 0, "szrb", "城事");
		// The server is stopped after launch but before the activity is built, so the text fetch
		// fails. The error toast shows and the loading bar ends GONE.
		CacheServer.stop();
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		AppScreens.awaitToast("加载出错");
		assertEquals(View.GONE, article.loadingBar.getVisibility());
	}
}
