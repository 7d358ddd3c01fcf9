/*
 * Opens the recommended-apps screen the way the More row does. It checks the list built from the
 * server's apps and the tap that opens an app's link. It also checks that loading ends with an
 * empty list when the server is down.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;

import cacheserver.CacheServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/** 从更多页的“精品推荐”一行打开 */
	private static MoreAppsActivity open() {
		// Builds MoreActivity first, then MoreAppsActivity from the intent its row started.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.layout_more_apps).performClick();
		Intent intent = shadowOf(more).getNextStartedActivity();
		return Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get();
	}

	@Test
	public void listsTheServersAppsWithALinkAndATapOpensIt() throws Exception {
		MoreAppsActivity apps = open();
		TestSupport.idleUntil(() -> AppScreens.shows(apps, "苏州天气"));
		assertTrue(AppScreens.texts(apps).containsAll(Arrays.asList("精品推荐", "苏州公交", "SZ Bus", "实时公交到站查询")));
		// 没有下载地址的应用不列出
		assertFalse(AppScreens.shows(apps, "苏州地铁"));
		assertEquals(View.GONE, apps.emptyView.getVisibility());

		ListView list = (ListView) apps.findViewById(R.id.list_apps);
		// Tapping position 1 opens that app's download link, here the weather app's, in a VIEW
		// intent.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent opened = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://apps.example/weather.apk", opened.getDataString());
	}

	@Test
	public void unreachableServerEndsTheLoadingWithAnEmptyList() throws Exception {
		CacheServer.stop();
		MoreAppsActivity apps = open();
		// emptyView goes GONE when loading ends, both with results, as in the first test, and
		// without them, so the test waits for that and then checks the adapter holds nothing.
		TestSupport.idleUntil(() -> apps.emptyView.getVisibility() == View.GONE);
		assertEquals(0, apps.appAdapter.getCount());
	}
}
