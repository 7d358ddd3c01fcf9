/*
 * Covers the status detail screen opened from timeline rows. It checks what the screen shows for a
 * repost and for an original, and opening the full-size picture. It also checks reposting,
 * commenting, listing comments and toggling the favourite. setUp signs in and loads the timeline,
 * so each test starts with the canned statuses listed. send drives the write screen until it shows
 * its sent toast, and viewerUrl reads the URL that the picture viewer's WebView loaded.
 */
package com.mirito.szrb.ui.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.weibo.client.WeiboApi;
import com.weibo.client.model.Status;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WeiboDetailActivityTest {

	/**
	 * The timeline loaded in setUp; rows 1 and 2 are the repost and the status it reposts.
	 */
	private WeiboActivity weibo;

	@Rule
	public final TestRule server = AppScreens.server();

	@Before
	public void setUp() throws Exception {
		WeiboActivityTest.signIn();
		weibo = WeiboActivityTest.timeline();
	}

	/** Opens a timeline row's detail as a tap does. */
	static WeiboDetailActivity open(WeiboActivity weibo, int row) {
		weibo.listView.performItemClick(weibo.listView.getChildAt(row), row, weibo.listView.getItemIdAtPosition(row));
		return Robolectric.buildActivity(WeiboDetailActivity.class, shadowOf(weibo).getNextStartedActivity()).setup().get();
	}

	private static String viewerUrl(Intent intent) {
		// The viewer shows the picture by loading its URL in a WebView, which is the value callers
		// compare.
		ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
		assertTrue(AppScreens.shows(viewer, "新苏报"));
		return shadowOf((WebView) viewer.findViewById(R.id.web_view)).getLastLoadedUrl();
	}

	private static void send(Intent writeIntent, String text) throws InterruptedException {
		WeiboWriteActivity write = Robolectric.buildActivity(WeiboWriteActivity.class, writeIntent).setup().get();
		// append keeps any text the write screen already placed in the box, such as a repost's
		// quote.
		write.contentEdit.append(text);
		write.findViewById(R.id.right_button).performClick();
		TestSupport.idleUntil(write::isFinishing);
		// The toast confirms that the write screen closed because the send succeeded.
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsTextPicturesRepostAndCountsAndOpensTheFullPicture() {
		Status spring = WeiboApi.getInstance().getTimeline("0").get(1);
		WeiboDetailActivity repost = open(weibo, 1);
		assertTrue(AppScreens.shows(repost, WeiboActivityTest.REPOST));
		assertTrue(AppScreens.shows(repost, "姑苏晚报: " + WeiboActivityTest.SPRING));
		// The repost has not been reposted itself, so its count is 0, while row 2 shows a count of
		// 1 for both reposts and comments.
		assertEquals("0", ((android.widget.Button) repost.findViewById(R.id.reposts_count)).getText().toString());
		repost.findViewById(R.id.status_reposted_image).performClick();
		// The quoted status's picture opens at the original status's picture URL.
		assertEquals(spring.getPictureUrl(), viewerUrl(shadowOf(repost).getNextStartedActivity()));

		WeiboDetailActivity detail = open(weibo, 2);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.image_container).getVisibility());
		// An original status has no quoted section and shows its own picture container.
		assertEquals(View.GONE, detail.findViewById(R.id.reposted_layout).getVisibility());
		assertEquals("1", ((android.widget.Button) detail.findViewById(R.id.reposts_count)).getText().toString());
		assertEquals("1", ((android.widget.Button) detail.findViewById(R.id.comments_count)).getText().toString());
		detail.findViewById(R.id.status_image).performClick();
		assertEquals(spring.getPictureUrl(), viewerUrl(shadowOf(detail).getNextStartedActivity()));
	}

	@Test
	public void detailRepostsCommentsListsCommentsAndTogglesTheFavourite() throws Exception {
		Status spring = WeiboApi.getInstance().getTimeline("0").get(1);
		WeiboDetailActivity repost = open(weibo, 1);
		repost.findViewById(R.id.reposts_count).performClick();
		Intent write = shadowOf(repost).getNextStartedActivity();
		// reposting a repost quotes it and reposts its original
		send(write, "同感");
		// The new status is first on the timeline: the repost's text prefixed with //@ and its
		// author, then the typed text, with the original as its retweet.
		Status newest = WeiboApi.getInstance().getTimeline("0").get(0);
		assertEquals("//@苏州发布 : " + WeiboActivityTest.REPOST + "同感", newest.getText());
		assertEquals(spring.getId(), newest.getRetweetedStatus().getId());

		WeiboDetailActivity detail = open(weibo, 2);
		assertTrue(AppScreens.shows(detail, WeiboActivityTest.SPRING));
		// The comment icon opens the write screen for a comment; the count button then opens the
		// list, which shows the new comment, an earlier one and the commenter's name.
		detail.findViewById(R.id.comment_icon).performClick();
		send(shadowOf(detail).getNextStartedActivity(), "周末一起去");
		detail.findViewById(R.id.comments_count).performClick();
		WeiboCommentActivity comments = Robolectric.buildActivity(WeiboCommentActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// The comment list loads after the activity is set up, so the test polls for the new
		// comment.
		TestSupport.idleUntil(() -> AppScreens.shows(comments, "周末一起去"));
		assertTrue(AppScreens.shows(comments, "真美！周末去看看。"));
		assertTrue(AppScreens.shows(comments, "苏州小编"));

		// Each press flips the favourite through the API and toasts the outcome; the spring status
		// fetched above reflects each change.
		detail.findViewById(R.id.favorite_icon).performClick();
		AppScreens.awaitToast("收藏成功!");
		assertTrue(spring.isFavorited());
		detail.findViewById(R.id.favorite_icon).performClick();
		AppScreens.awaitToast("取消收藏成功!");
		assertTrue(!spring.isFavorited());
	}
}
