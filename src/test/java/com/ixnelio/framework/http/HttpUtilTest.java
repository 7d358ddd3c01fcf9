/*
 * Exercises HttpUtil against loopback servers. GET returns the body only for a 200, and null for a
 * 404 or a refused connection. A PUT whose first attempt fails with an I/O error is sent once
 * more.
 */
package com.ixnelio.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnelio.framework.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.junit.Rule;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtilTest {

	@Rule
	public final TestSupport server = new TestSupport();

	@Test
	public void getReadsBodyOnlyForStatusOk() throws Exception {
		server.bodies.put("/a.xml", "<a>中文</a>".getBytes("UTF-8"));
		// The body is compared as text, so its non-ASCII bytes must come back decoded as UTF-8.
		assertEquals("<a>中文</a>", HttpUtil.getString(server.url("/a.xml")));
		assertTrue(HttpUtil.isSuccessful(server.url("/a.xml")));
		assertNull(HttpUtil.getString(server.url("/missing")));
		assertFalse(HttpUtil.isSuccessful(server.url("/missing")));
		// Stopping the rule's server early closes the port, so the next request cannot connect;
		// after() stops it again at the end.
		server.stop();
		// 连接失败时返回 null 而不是抛出异常
		assertNull(HttpUtil.get(server.url("/a.xml")));
	}

	@Test
	public void putIsSentAgainOnceAfterAnIoError() throws Exception {
		// 第一次请求时断开连接而不应答
		HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AtomicInteger calls = new AtomicInteger();
		flaky.createContext("/", ex -> {
			if (calls.incrementAndGet() == 1) {
				throw new IOException("drop");
			}
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		flaky.start();
		try {
			HttpResponse response = HttpUtil.put("http://127.0.0.1:" + flaky.getAddress().getPort() + "/c", null,
					new StringEntity("好"));
			assertTrue(ResponseUtils.isStatusOk(response));
			// Two calls in total: the dropped one and exactly one resend.
			assertEquals(2, calls.get());
		} finally {
			flaky.stop(0);
		}
	}
}
