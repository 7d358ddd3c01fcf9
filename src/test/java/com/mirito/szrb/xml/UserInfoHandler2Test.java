/*
 * Checks XmlParser.parseUserInfo, which fetches a URL and reads the userInfo element into
 * UserInfo. profile serves the XML at /u through the TestSupport rule and parses from that URL.
 */
package com.mirito.szrb.xml;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.model2.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoHandler2Test {

	@Rule
	public final TestSupport web = new TestSupport();

	private UserInfo profile(String xml) {
		web.bodies.put("/u", xml.getBytes(UTF_8));
		return XmlParser.parseUserInfo(web.url("/u"));
	}

	@Test
	public void theProfileKeepsAvatarAndSignatureUnderTheNamesTheScreensRead() {
		UserInfo u = profile("<result><userInfo><userID>10002</userID><userName>阿姑</userName>"
				+ "<userIcon>upload/av10002.jpg</userIcon><description>平江路的老住户</description><gender>1</gender>"
				+ "<likeCount>4</likeCount><postCount>5</postCount><replyCount>6</replyCount></userInfo></result>");
		// userIcon goes to icon and description to description. gender, likeCount, postCount and
		// replyCount are read as ints.
		assertEquals("10002", u.getUserId());
		assertEquals("阿姑", u.getUserName());
		assertEquals("upload/av10002.jpg", u.getIcon());
		assertEquals("平江路的老住户", u.getDescription());
		assertEquals(1, u.getGender());
		assertEquals(4, u.getLikeCount());
		assertEquals(5, u.getPostCount());
		assertEquals(6, u.getReplyCount());
	}

	@Test
	public void aBadNumberSkipsOnlyItsFieldAndNoProfileElementGivesNothing() {
		UserInfo u = profile("<result><userInfo><gender>女</gender><postCount></postCount><userName>老周</userName>"
				+ "<replyCount>7</replyCount></userInfo></result>");
		// Gender 女 is not a number and postCount is empty, so both stay 0, while later fields such
		// as replyCount 7 are still read.
		assertEquals(0, u.getGender());
		assertEquals(0, u.getPostCount());
		assertEquals("老周", u.getUserName());
		assertEquals(7, u.getReplyCount());
		// Profile fields outside a userInfo element are not read, and with no userInfo the result
		// is null.
		assertNull(profile("<result><userID>10001</userID><userName>小苏</userName></result>"));
	}
}
