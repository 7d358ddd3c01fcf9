/*
 * Parses app-list XML with AppListHandler through XmlParser and checks where each element lands on
 * SimpleInfo. The mapping does not follow the names: AppNameC goes to summary, AppNameE to title,
 * AppIcon to link, AndroidURL to image and Description to date.
 */
package com.mirito.szrb.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirito.szrb.model2.SimpleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListHandlerTest {

	/**
	 * Feeds the string in as UTF-8 bytes so the Chinese text survives, and returns the handler's
	 * raw list of SimpleInfo items.
	 */
	private static List parse(String xml) throws Exception {
		AppListHandler handler = new AppListHandler();
		XmlParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		return handler.getApps();
	}

	@Test
	public void eachAppsFieldsLandInItsItemAndMissingOnesStayNull() throws Exception {
		List apps = parse("<AppList><App><AppNameC>园林导览</AppNameC><AppNameE>Gardens</AppNameE>"
				+ "<AppIcon>apps/g.png</AppIcon><AndroidURL>http://a.example/g.apk</AndroidURL>"
				+ "<Description>园林语音讲解</Description></App>\n"
				+ "<App><AppNameC>旧城地图</AppNameC><Description>离线地图</Description></App></AppList>");
		assertEquals(2, apps.size());
		SimpleInfo first = (SimpleInfo) apps.get(0);
		assertEquals("园林导览", first.getSummary());
		assertEquals("Gardens", first.getTitle());
		assertEquals("apps/g.png", first.getLink());
		assertEquals("http://a.example/g.apk", first.getImage());
		assertEquals("园林语音讲解", first.getDate());
		SimpleInfo second = (SimpleInfo) apps.get(1);
		assertEquals("旧城地图", second.getSummary());
		assertEquals("离线地图", second.getDate());
		// The second app has no English name and no download URL, and those getters give null, not
		// an empty string.
		assertNull(second.getImage());
		assertNull(second.getTitle());
	}

	@Test
	public void emptyListParsesToNoApps() throws Exception {
		// An AppList with no App elements gives an empty list, not null.
		assertTrue(parse("<AppList></AppList>").isEmpty());
	}
}
