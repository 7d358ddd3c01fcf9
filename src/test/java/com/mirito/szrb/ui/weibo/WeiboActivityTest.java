/*
 * Covers the microblog tab: signing in through the OAuth page inside the login screen, the
 * timeline with its pictures, the filter menu, pull to refresh and the long-press menu on a
 * status. Its static helpers are shared with the other microblog tests. openLoginPage plays the
 * WebView's page events by hand, and signIn runs a full sign-in from a fresh launcher. timeline
 * returns the list once the weather status has loaded. The tests sign in before opening a
 * timeline.
 */
package com.mirito.szrb.ui.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.ui.MainActivity;
import com.weibo.client.WeiboApi;
import com.weibo.client.model.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WeiboActivityTest {

	/**
	 * Status texts from the canned timeline, used to tell when it has loaded and which rows are
	 * shown.
	 */
	static final String REPOST = "转发微博：春天来了！";
	static final String SPRING = "平江路的早春，河边的玉兰开了。";
	static final String WEATHER = "【天气】今天苏州多云转晴";

	@Rule
	public final TestRule server = AppScreens.server();

	/** The sign-in page as the WebView would run it: the page redirects to the callback with a code. */
	static WeiboLoginActivity openLoginPage(Intent loginIntent, boolean allow) {
		WeiboLoginActivity login = Robolectric.buildActivity(WeiboLoginActivity.class, loginIntent).setup().get();
		WebView web = (WebView) login.findViewById(R.id.web_view);
		String page = shadowOf(web).getLastLoadedUrl();
		// The page's finish is signalled before any redirect, as in a real load.
		shadowOf(web).getWebViewClient().onPageFinished(web, page);
		if (allow) {
			// WeiboApi.authorize returns the callback URL with a code for this page; it is fed
			// first as the start of a load, then as a navigation the client may take over.
			String redirect = WeiboApi.authorize(page);
			shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
		}
		return login;
	}

	/** Signs in to the microblog through the login screen the app opens. */
	public static void signIn() throws InterruptedException {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		WeiboNavigator.startLogin(host);
		WeiboLoginActivity login = openLoginPage(shadowOf(host).getNextStartedActivity(), true);
		// Sign-in completes asynchronously, so the poll waits for the login screen to close.
		TestSupport.idleUntil(login::isFinishing);
	}

	static WeiboActivity timeline() throws InterruptedException {
		WeiboActivity weibo = Robolectric.buildActivity(WeiboActivity.class).setup().get();
		TestSupport.idleUntil(() -> AppScreens.shows(weibo, WEATHER));
		return weibo;
	}

	@Test
	public void tabSignsInThroughTheOAuthPageThenListsFiltersAndRefreshesTheTimeline() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The sixth tab hosts the microblog activity as a child; without a session it starts the
		// login screen, whose intent is read next.
		main.findViewById(R.id.btn_tabs6).performClick();
		WeiboActivity weibo = (WeiboActivity) main.getLocalActivityManager().getActivity("weibo");
		Intent loginIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(WeiboLoginActivity.class.getName(), loginIntent.getComponent().getClassName());

		WeiboLoginActivity login = openLoginPage(loginIntent, true);
		TestSupport.idleUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The result carries the signed-in user's screen name.
		assertEquals("苏州小编", shadowOf(login).getResultIntent().getStringExtra("name"));

		// back on the tab: the timeline with its pictures
		controller.pause().resume();
		TestSupport.idleUntil(() -> AppScreens.shows(main, WEATHER));
		assertTrue(AppScreens.shows(main, REPOST));
		// The list joins a retweet's author and text with a non-breaking space, where the detail
		// screen uses a plain space.
		assertTrue(AppScreens.shows(main, "姑苏晚报:\u00a0" + SPRING));
		ImageView picture = (ImageView) weibo.listView.getChildAt(2).findViewById(R.id.customericon);
		// The picture loads asynchronously, so the test polls until the row's drawable is set.
		TestSupport.idleUntil(() -> picture.getDrawable() != null);
		// a recycled row keeps its retweet's picture when the one it showed before comes late
		Status now = (Status) weibo.statuses.get(0), late = new Status();
		// The late status copies the first status's user and time and retweets a status whose
		// thumbnail URL differs by a /7 suffix, so its picture is a separate request.
		late.user = now.user;
		late.createdAt = now.createdAt;
		late.retweeted = new Status();
		late.retweeted.thumbnailPic = now.getRetweetedStatus().getThumbnailUrl() + "/7";
		StatusAdapter rows = new StatusAdapter(weibo);
		rows.setItems(List.of(late, now));
		assertTrue(AppScreens.recycledRowKeepsItsImage(rows, weibo.listView, 0, 1, R.id.picture));

		// feed menu: originals only, then all again
		shadowOf(weibo).clickMenuItem(1);
		TestSupport.idleUntil(() -> !AppScreens.shows(main, REPOST));
		assertTrue(AppScreens.shows(main, WEATHER));
		shadowOf(weibo).clickMenuItem(0);
		TestSupport.idleUntil(() -> AppScreens.shows(main, REPOST));

		// a status posted meanwhile shows after a pull
		WeiboApi.getInstance().updateStatus("晚上的平江路灯火通明。");
		AppScreens.pull(weibo.listView);
		TestSupport.idleUntil(() -> AppScreens.shows(main, "晚上的平江路灯火通明。"));
	}

	@Test
	public void longPressMenuActsOnThePressedStatus() throws Exception {
		signIn();
		WeiboActivity weibo = timeline();
		Status first = (Status) weibo.statuses.get(0);
		assertEquals(REPOST, first.getText());

		// List position 1 holds statuses[0], since the list carries one row ahead of the statuses,
		// as the repost intent's id below confirms.
		weibo.listView.getOnItemLongClickListener().onItemLongClick(weibo.listView, weibo.listView.getChildAt(1), 1,
				weibo.listView.getItemIdAtPosition(1));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Three actions; item 2 favourites the pressed status, and no other status changes.
		assertEquals(3, menu.getListView().getCount());
		shadowOf(menu).clickOnItem(2);
		AppScreens.awaitToast("收藏成功!");
		assertTrue(WeiboApi.getInstance().getTimeline("0").get(0).isFavorited());
		assertFalse(WeiboApi.getInstance().getTimeline("0").get(1).isFavorited());

		weibo.listView.getOnItemLongClickListener().onItemLongClick(weibo.listView, weibo.listView.getChildAt(1), 1,
				weibo.listView.getItemIdAtPosition(1));
		menu = ShadowAlertDialog.getLatestAlertDialog();
		// For a favourited status, the third entry becomes 取消收藏.
		assertEquals("取消收藏", menu.getListView().getAdapter().getItem(2));
		shadowOf(menu).clickOnItem(0);
		// Item 0 starts the write screen, and the pressed status travels serialized under STATUS.
		Intent repost = shadowOf(weibo).getNextStartedActivity();
		assertEquals(first.getId(), ((Status) repost.getSerializableExtra("STATUS")).getId());
		assertEquals(1, repost.getIntExtra("OPERATION", 0));
	}
}
