/*
 * Covers the share screen as reached from an article's menu, from a post's menu and from direct
 * intents. It checks the text and picture handed to each platform and that the microblog asks for
 * sign-in before its first share. It also checks the toasts for success, failure, a missing WeChat
 * client and cancellation, and the 140-character counter. Shares go through ShareSDK's Platform
 * class, whose lastShared, failNext and cancelNext let each test read or steer the outcome. The
 * share type travels as the integer extra named by TYPE.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.ui.weibo.WeiboLoginActivity;
import com.mirito.szrb.ui.weibo.WeiboActivityTest;
import com.weibo.client.WeiboApi;
import com.weibo.client.model.Status;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShareActivityTest {

	/**
	 * Intent extra key for the share type; the tests use 1 to 4, with 2 sending to WeChat and 4 to
	 * email.
	 */
	private static final String TYPE = "com.mirito.szrb.share_type";

	@Rule
	public final TestRule server = AppScreens.server();

	/**
	 * Opens an article screen on the second of two items, so the share text quotes 古城墙修缮完工 and
	 * that item's image-url field, the string 2014-03-04. Ids are built from the list size, giving
	 * 900 and 901.
	 */
	private static ArticleActivity article() {
		ArrayList<NewsItem> list = new ArrayList<>();
		for (String title : new String[] {"园区新地标开放", "古城墙修缮完工"}) {
			NewsItem item = new NewsItem();
			item.setId("90" + list.size());
			item.setTitle(title);
			item.setImageUrl("2014-03-04");
			item.setTags("szrb/20140304/html/100000101.html");
			list.add(item);
		}
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ArticleActivity.launch(host, list, 1, "szrb", "要闻");
		return Robolectric.buildActivity(ArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	/** Picks a row of the share menu that the button opens; returns the share screen's intent. */
	private static Intent pick(Activity from, int button, int row) {
		from.findViewById(button).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(row);
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Opens the share screen for the intent and presses send at once; callers then poll or await a
	 * toast themselves.
	 */
	private static ShareActivity share(Intent intent) {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		share.findViewById(R.id.button_share_ok).performClick();
		return share;
	}

	@Test
	public void articleAndPostMenusShareTextAndPictureToTheNamedPlatform() throws Exception {
		ArticleActivity article = article();
		// Row 0 of the article's menu leads to a share of type 2.
		Intent wechat = pick(article, R.id.top_bar_back, 0);
		assertEquals(2, wechat.getIntExtra(TYPE, -1));
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, wechat).setup().get();
		String text = "[古城墙修缮完工]。2014-03-04 （来自新苏报）";
		assertTrue(AppScreens.shows(share, text));
		// The counter shows 140 minus the text length: this 28-character text leaves 112.
		assertTrue(AppScreens.shows(share, "还可以输入" + (140 - text.length()) + "字"));
		share.findViewById(R.id.button_share_ok).performClick();
		// Sharing completes after the click returns, so the test polls until the screen closes.
		TestSupport.idleUntil(share::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// Exactly one toast, so success is announced once.
		assertEquals(1, ShadowToast.shownToastCount());
		Platform.ShareParams shared = ShareSDK.getPlatform(share, Wechat.NAME).lastShared;
		assertEquals(text, shared.title);
		assertTrue(new File(shared.imagePath).isFile());

		ItemDetailActivity post = ItemDetailActivityTest.openFromFeed("5005");
		TestSupport.idleUntil(() -> AppScreens.shows(post, "喜欢"));
		// Row 3 of a post's share menu shares to Tencent Weibo.
		ShareActivity tencent = share(pick(post, R.id.share, 3));
		TestSupport.idleUntil(tencent::isFinishing);
		Platform.ShareParams tweet = ShareSDK.getPlatform(tencent, TencentWeibo.NAME).lastShared;
		assertTrue(tweet.text.startsWith("分享“"));
		assertTrue(tweet.text.endsWith("”的作品 （分享自新苏报）"));
		assertTrue(new File(tweet.imagePath).isFile());
	}

	@Test
	public void sinaShareSignsInFirstThenPostsTheTextAndPicture() throws Exception {
		// Row 2 of the article menu is the Sina microblog share; the same intent is used for both
		// attempts below.
		Intent sina = pick(article(), R.id.top_bar_back, 2);
		ShareActivity first = share(sina);
		// Without a session, pressing send opens the login screen instead of posting and leaves
		// the share screen open.
		Intent login = shadowOf(first).getNextStartedActivity();
		assertEquals(WeiboLoginActivity.class.getName(), login.getComponent().getClassName());
		assertFalse(first.isFinishing());

		WeiboActivityTest.signIn();

		ShareActivity share = share(sina);
		TestSupport.idleUntil(share::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		Status posted = WeiboApi.getInstance().getTimeline("0").get(0);
		assertEquals("[古城墙修缮完工]。2014-03-04 （来自新苏报）", posted.getText());
		assertTrue(posted.getPictureUrl().endsWith("share.jpg"));
	}

	@Test
	public void shareResultsShowSuccessFailureAndCancel() throws Exception {
		// An email share built from a bare intent; the title extra becomes the shared text.
		Intent email = new Intent().putExtra("com.mirito.szrb.share_title", "分享一篇文章").putExtra(TYPE, 4);
		ShareActivity mailed = share(email);
		TestSupport.idleUntil(mailed::isFinishing);
		// A successful email share shows no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("分享一篇文章", ShareSDK.getPlatform(mailed, Email.NAME).lastShared.text);

		// failNext makes the next share fail; the screen stays open and toasts 分享失败.
		Platform.failNext(new RuntimeException("网络不可用"));
		ShareActivity failed = share(email);
		AppScreens.awaitToast("分享失败");
		assertFalse(failed.isFinishing());

		// A WechatClientNotExistException gets its own message instead of the generic failure
		// toast.
		Platform.failNext(new WechatClientNotExistException());
		ShareActivity noWechat = share(new Intent(email).putExtra(TYPE, 2));
		AppScreens.awaitToast("未安装微信");
		assertFalse(noWechat.isFinishing());

		// A cancelled share hides the progress bar without closing the screen; the final count of
		// 2 shows that cancelling adds no toast to the two failure toasts.
		Platform.cancelNext();
		ShareActivity cancelled = share(new Intent(email).putExtra(TYPE, 3));
		assertEquals(View.VISIBLE, cancelled.findViewById(R.id.title_progressbar).getVisibility());
		TestSupport.idleUntil(() -> cancelled.findViewById(R.id.title_progressbar).getVisibility() == View.GONE);
		assertFalse(cancelled.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void counterShowsWhatIsLeftOf140AndTheOverflowInRed() {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra(TYPE, 1)).setup().get();
		share.contentEdit.setText("苏州");
		assertEquals("还可以输入138字", share.headerView.getText().toString());
		assertEquals(0xff000000, share.headerView.getCurrentTextColor());
		// 150 copies of one character are 150 - 140 = 10 over the limit, so the header switches
		// from black to red and reads 已超出10字.
		share.contentEdit.setText(new String(new char[150]).replace('\0', '长'));
		assertEquals("已超出10字", share.headerView.getText().toString());
		assertEquals(0xffff0000, share.headerView.getCurrentTextColor());
	}
}
