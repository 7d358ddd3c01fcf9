/*
 * Checks XmlParser.parseDetail, which fetches a URL and reads errorCode and userID from anywhere
 * in the result into a Response. answer serves the XML at /r through the TestSupport rule. The
 * code maps to a ResponseCode with fixed text, and a code with no entry gives none.
 */
package com.mirito.szrb.xml;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.model2.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answers to code requests, logins, registrations and profile updates. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoHandlerTest {

	@Rule
	public final TestSupport web = new TestSupport();

	private Response answer(String xml) {
		web.bodies.put("/r", xml.getBytes(UTF_8));
		return XmlParser.parseDetail(web.url("/r"));
	}

	@Test
	public void theCodeAndUserIdAreReadTrimmedWhereverTheyStand() {
		// errorCode sits inside an extra x element, and both values carry spaces or newlines. Both
		// are still found and trimmed: code 0 comes with its description, and userID goes to
		// message.
		Response r = answer("<result><x><errorCode> 0 </errorCode></x><userID>\n10001\n</userID></result>");
		assertEquals("0", r.getResponseCode().getCode());
		assertEquals("成功", r.getResponseCode().getDescription());
		assertEquals("10001", r.getMessage());
	}

	@Test
	public void aFailureAnswersWithItsTextAndUnknownOrMissingCodesWithNone() {
		Response r = answer("<result><errorCode>2</errorCode></result>");
		// Code 2 gives its own description text, and with no userID the message is null.
		assertEquals("验证码已过期，请重新获取", r.getResponseCode().getDescription());
		assertNull(r.getMessage());
		// Code 5 gets no ResponseCode, and neither does a result without errorCode, even when a
		// userID is present.
		assertNull(answer("<result><errorCode>5</errorCode><userID>1</userID></result>").getResponseCode());
		assertNull(answer("<result><userID>1</userID></result>").getResponseCode());
		// With the server stopped the fetch fails, yet parseDetail still returns a Response, one
		// with no code.
		web.stop();
		assertNull(XmlParser.parseDetail(web.url("/r")).getResponseCode());
	}
}
