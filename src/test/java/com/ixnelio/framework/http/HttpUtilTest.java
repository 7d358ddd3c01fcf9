package com.ixnelio.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnelio.framework.TestSupport;

import org.junit.Rule;
import org.junit.Test;

public class HttpUtilTest {

	@Rule
	public final TestSupport server = new TestSupport();

	@Test
	public void getReadsBodyOnlyForStatusOk() throws Exception {
		server.bodies.put("/a.xml", "<a>中文</a>".getBytes("UTF-8"));
		assertEquals("<a>中文</a>", HttpUtil.getString(server.url("/a.xml")));
		assertTrue(HttpUtil.isSuccessful(server.url("/a.xml")));
		assertNull(HttpUtil.getString(server.url("/missing")));
		assertFalse(HttpUtil.isSuccessful(server.url("/missing")));
		server.stop();
		// 连接失败时返回 null 而不是抛出异常
		assertNull(HttpUtil.get(server.url("/a.xml")));
	}
}
