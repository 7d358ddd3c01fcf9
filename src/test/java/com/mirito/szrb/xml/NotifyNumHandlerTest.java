/*
 * Checks XmlParser.parseNotifyNum, which fetches a URL and reads three counts from a notifyNum
 * element into CountInfo. The TestSupport rule serves the bytes stored in bodies under each path.
 * counts stores the XML at /n and parses from that URL.
 */
package com.mirito.szrb.xml;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.model2.CountInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyNumHandlerTest {

	@Rule
	public final TestSupport web = new TestSupport();

	private CountInfo counts(String xml) {
		web.bodies.put("/n", xml.getBytes(UTF_8));
		return XmlParser.parseNotifyNum(web.url("/n"));
	}

	@Test
	public void theThreeCountsAreReadAndAnEmptyOneIsZero() {
		CountInfo c = counts("<result><notifyNum><myMessageLikedNum>2</myMessageLikedNum>"
				+ "<myMessageReplyedNum>3</myMessageReplyedNum><myReplyReplyedNum></myReplyReplyedNum></notifyNum></result>");
		// myMessageLikedNum is kept both as text in totalCount and as a number in total.
		// myMessageReplyedNum goes to commentCount, and the empty myReplyReplyedNum gives
		// shareCount 0.
		assertEquals("2", c.getTotalCount());
		assertEquals(2, c.getTotal());
		assertEquals(3, c.getCommentCount());
		assertEquals(0, c.getShareCount());
	}

	@Test
	public void aCountOutsideItsElementFailsAndNoCountsGiveNothing() {
		// A count outside notifyNum throws, and comparing the classes demands exactly
		// XmlParseException, not a subclass. A result with no notifyNum returns null rather than
		// zero counts.
		assertEquals(XmlParseException.class,
				assertThrows(Exception.class, () -> counts("<result><myMessageLikedNum>2</myMessageLikedNum></result>")).getClass());
		assertNull(counts("<result></result>"));
	}
}
