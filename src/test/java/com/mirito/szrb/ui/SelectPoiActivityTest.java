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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPoiActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void withoutAFixNothingIsNearAndATypedPlaceIsSaved() throws Exception {
		MyApplication.setGeoPoint(null);
		PublishActivity publish = PublishActivityTest.openFromFeed();
		publish.findViewById(R.id.addressSeletedLayout).performClick();
		Intent select = shadowOf(publish).getNextStartedActivityForResult().intent;
		assertEquals(0, select.getIntExtra("lat1E6", -1));
		SelectPoiActivity poi = Robolectric.buildActivity(SelectPoiActivity.class, select).setup().get();
		AppScreens.awaitToast("附近没有找到地点");

		poi.findViewById(R.id.button_poi_ok).performClick();
		assertEquals("请输入地址", poi.searchEdit.getError().toString());
		assertTrue(!poi.isFinishing());
		poi.searchEdit.setText("山塘街");
		poi.findViewById(R.id.button_poi_ok).performClick();
		assertTrue(poi.isFinishing());
		shadowOf(publish).receiveResult(select, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
		assertEquals("山塘街", publish.addressText.getText().toString());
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
}
