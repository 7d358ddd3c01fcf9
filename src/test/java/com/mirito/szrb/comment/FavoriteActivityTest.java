package com.mirito.szrb.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.service.CommentService;
import com.mirito.szrb.ui.ArticleActivity;
import com.mirito.szrb.ui.MainActivity;

import cacheserver.CacheServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

	@Before
	public void startServer() {
		CacheServer.start();
	}

	@After
	public void stopServer() throws Exception {
		TestSupport.settle();
		CacheServer.stop();
	}

	@Test
	public void userCentreListsTheFavouritesToOpenRemoveAndRefresh() throws Exception {
		PrefsHelper.putString(RuntimeEnvironment.getApplication(), "user_id", "10001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_tabs5).performClick();
		main.getLocalActivityManager().getActivity("user").findViewById(R.id.favorite_layout).performClick();
		FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TestSupport.idleUntil(() -> favorites.favorites != null);
		assertTrue(AppScreens.shows(favorites, "金鸡湖畔樱花提前开放"));
		assertTrue(AppScreens.shows(favorites, "今年樱花较往年提前一周开放。"));
		assertTrue(AppScreens.shows(favorites, "苏州代表团审议政府工作报告"));
		assertEquals("已是最后一条", favorites.moreButton.getText().toString());

		// Rows follow the pull header.
		favorites.listView.performItemClick(null, 2, 0);
		Intent read = shadowOf(favorites).getNextStartedActivity();
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, read).setup().get();
		assertTrue(AppScreens.shows(article, "苏州代表团审议政府工作报告"));
		assertTrue(AppScreens.shows(article, "我的收藏"));

		favorites.onItemLongClick(favorites.listView, null, 1, favorites.listView.getItemIdAtPosition(1));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除这条收藏?", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> favorites.favorites.size() == 1);
		assertEquals(1, CommentService.getFavorites(0).size());

		CacheServer.stop();
		long t = SystemClock.uptimeMillis();
		favorites.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 10; y <= 610; y += 50) {
			favorites.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		favorites.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 610, 0));
		TestSupport.idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, favorites.favorites.size());
	}
}
