package com.mirito.szrb.xml;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.model2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answers to code requests, logins, registrations and profile updates. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoHandlerTest {

	private TestSupport web;

	@Before
	public void startServer() throws Exception {
		web = new TestSupport();
	}

	@After
	public void stopServer() {
		web.stop();
	}

	private Response answer(String xml) {
		web.bodies.put("/r", xml.getBytes(UTF_8));
		return XmlParser.parseDetail(web.url("/r"));
	}

	@Test
	public void theCodeAndUserIdAreReadTrimmedWhereverTheyStand() {
		Response r = answer("<result><x><errorCode> 0 </errorCode></x><userID>\n10001\n</userID></result>");
		assertEquals("0", r.getResponseCode().getCode());
		assertEquals("成功", r.getResponseCode().getDescription());
		assertEquals("10001", r.getMessage());
	}

	@Test
	public void failuresAnswerWithTheirTextAndUnknownOrMissingCodesWithNone() {
		String[] codes = {"1", "2", "3", "4", "99"};
		String[] texts = {"可用设备数超限额", "验证码已过期，请重新获取", "验证码错误，请检查", "此昵称太受欢迎，已有人抢了", "其他错误"};
		for (int i = 0; i < codes.length; i++) {
			Response r = answer("<result><errorCode>" + codes[i] + "</errorCode></result>");
			assertEquals(texts[i], r.getResponseCode().getDescription());
			assertNull(r.getMessage());
		}
		assertNull(answer("<result><errorCode>5</errorCode><userID>1</userID></result>").getResponseCode());
		assertNull(answer("<result><userID>1</userID></result>").getResponseCode());
		web.stop();
		assertNull(XmlParser.parseDetail(web.url("/r")).getResponseCode());
	}
}
