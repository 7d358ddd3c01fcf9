/*
 * Drives the place picker end to end. A publish screen with no location fix opens the picker,
 * which reports that nothing is nearby. A name typed into the picker becomes the chosen address
 * and is stored as a nearby place, and cancelling the picker returns RESULT_CANCELED. A second
 * test feeds the search task a canned place list and expects the places back ordered by distance
 * from the query point, with a repeated name merged into one.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.PlaceItem;
import com.mirito.szrb.service.PoiService;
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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPoiActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void withoutAFixNothingIsNearAndATypedPlaceIsSaved() throws Exception {
		// With no fix, the picker intent carries 0 for lat1E6, as the assertion after the click
		// checks.
		MyApplication.setGeoPoint(null);
		PublishActivity publish = PublishActivityTest.openFromFeed();
		publish.findViewById(R.id.addressSeletedLayout).performClick();
		Intent select = shadowOf(publish).getNextStartedActivityForResult().intent;
		assertEquals(0, select.getIntExtra("lat1E6", -1));
		SelectPoiActivity poi = Robolectric.buildActivity(SelectPoiActivity.class, select).setup().get();
		AppScreens.awaitToast("附近没有找到地点");

		// Confirming with an empty search box sets an error on the field and keeps the screen
		// open.
		poi.findViewById(R.id.button_poi_ok).performClick();
		assertEquals("请输入地址", poi.searchEdit.getError().toString());
		assertTrue(!poi.isFinishing());
		poi.searchEdit.setText("山塘街");
		poi.findViewById(R.id.button_poi_ok).performClick();
		assertTrue(poi.isFinishing());
		// Hands the picker's result back to the publish screen, as the framework would when the
		// picker returns.
		shadowOf(publish).receiveResult(select, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
		assertEquals("山塘街", publish.addressText.getText().toString());
		// The typed place is stored at 0,0 because there was no fix; the test polls because the
		// store is not complete when the click returns.
		TestSupport.idleUntil(() -> {
			List near = PoiService.getNearbyPois(0, 0);
			return near.size() == 1 && ((PlaceItem) near.get(0)).getName().equals("山塘街");
		});

		publish.findViewById(R.id.addressSeletedLayout).performClick();
		SelectPoiActivity again = Robolectric.buildActivity(SelectPoiActivity.class,
				shadowOf(publish).getNextStartedActivityForResult().intent).setup().get();
		again.findViewById(R.id.button_poi_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
	}

	@Test
	public void nearbyPlacesComeNearestFirstAndOnceEach() throws Exception {
		// Stopped so that this test's own server on port 18513 answers the search request.
		CacheServer.stop();
		TestSupport server = new TestSupport(18513);
		List<String> names = new ArrayList<>();
		try {
			// Farthest first, one name twice; the fix is at 观前街.
			StringBuilder pois = new StringBuilder("<POIList>");
			for (String poi : new String[] {"苏州火车站,31330000,120605000", "平江路,31317020,120633712", "观前街,31313410,120622040", " 平江路 ,31317020,120633712"}) {
				String[] f = poi.split(",");
				pois.append("<POI><Position>").append(f[0]).append("</Position><Type>1</Type><Latitude>").append(f[1])
						.append("</Latitude><Longitude>").append(f[2]).append("</Longitude></POI>");
			}
			String url = CacheUtils.encodeToPort18513("getNearbyPOIList?longitude=120622040&latitude=31313410&type=1");
			// The canned body is keyed by the request path, built with the same encoding the task
			// uses for its URL.
			server.bodies.put(URI.create(url).getPath(), pois.append("</POIList>").toString().getBytes(StandardCharsets.UTF_8));
			// doInBackground is called directly, so no background thread or result callback takes
			// part.
			for (Object place : new PoiSearchTask(null, 31313410, 120622040).doInBackground()) {
				names.add(((PlaceItem) place).getName());
			}
		} finally {
			server.stop();
		}
		// 观前街 sits at the query point itself, then come 平江路 and 苏州火车站; the padded " 平江路 " row with
		// the same coordinates adds no second entry.
		assertEquals(List.of("观前街", "平江路", "苏州火车站"), names);
	}
}
