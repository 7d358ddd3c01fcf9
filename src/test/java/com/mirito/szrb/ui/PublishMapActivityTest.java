/*
 * Robolectric test for the map of a post's place. It opens post 5002's detail from the feed
 * through ItemDetailActivityTest.openFromFeed, taps its source to start PublishMapActivity with
 * the intent that tap sends, and checks that the map holds exactly one popup anchored at the
 * post's coordinates in microdegrees. The popup's bottom centre must sit at the map's centre, and
 * the back button must finish the screen.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.baidu.mapapi.MapView;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishMapActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void postPlaceIsCentredWithItsPopupAndCloses() throws Exception {
		ItemDetailActivity detail = ItemDetailActivityTest.openFromFeed("5002");
		detail.findViewById(R.id.source).performClick();
		PublishMapActivity map = Robolectric.buildActivity(PublishMapActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertTrue(AppScreens.shows(map, "位置"));
		MapView mapView = map.findViewById(R.id.multi_category_map);
		assertEquals(1, mapView.getChildCount());
		View popup = mapView.getChildAt(0);
		MapView.LayoutParams at = (MapView.LayoutParams) popup.getLayoutParams();
		assertEquals(31313410, at.point.getLatitudeE6());
		assertEquals(120622040, at.point.getLongitudeE6());
		// the popup points (bottom centre) at the middle of the map
		assertEquals(mapView.getWidth() / 2, (popup.getLeft() + popup.getRight()) / 2, 1);
		assertEquals(mapView.getHeight() / 2, popup.getBottom());
		assertTrue(AppScreens.shows(map, "我在这里"));

		map.findViewById(R.id.button_back).performClick();
		assertTrue(map.isFinishing());
	}
}
