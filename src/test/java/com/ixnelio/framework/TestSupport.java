/*
 * Gives tests a loopback HTTP server and ways to wait on the Robolectric main looper. The server
 * binds when it is constructed and answers each path from the bodies map, or 404 when the path is
 * absent. It counts every request in hits and, used as a JUnit rule, stops after each test.
 * idleUntil and settle both drain the main looper in 10 ms steps. settle also polls the app's,
 * AsyncTask's and the image loader's executors through busy, and ends after three quiet rounds in
 * a row.
 */
package com.ixnelio.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * 本地 HTTP 服务（127.0.0.1 空闲端口，按路径返回内容，其余 404；作为 @Rule 在测试后停止）、
 * 主线程等待与测试结束时的收尾
 */
public class TestSupport extends ExternalResource {

	/**
	 * Keyed by the request path without any query string and read on the server's threads, so
	 * tests fill it before they make requests.
	 */
	public final Map<String, byte[]> bodies = new HashMap<>();
	/**
	 * Counts every request, including those answered with 404.
	 */
	public final AtomicInteger hits = new AtomicInteger();
	private final HttpServer server;

	public TestSupport() {
		this(0);
	}

	/** 在给定端口上服务（0 为空闲端口） */
	public TestSupport(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			byte[] b = bodies.get(ex.getRequestURI().getPath());
			// A length of -1 sends the 404 with no body; otherwise the exact length is declared
			// before the bytes are written.
			ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null) {
				ex.getResponseBody().write(b);
			}
			ex.close();
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	protected void after() {
		stop();
	}

	/** 反复处理主线程消息，直到条件成立（最多约 10 秒） */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of idling plus a 10 ms sleep, about 10 seconds, after which the
		// condition must hold or the assertion fails.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * 等应用的后台任务（框架线程池、AsyncTask、图片加载器）做完并在主线程交付，
	 * 使测试结束时不留下任何任务或消息（最多约 10 秒）
	 */
	public static void settle() throws Exception {
		for (int i = 0, quiet = 0; quiet < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Any busy round resets the count, so the loop stops only after three quiet rounds in
			// a row: busy, quiet, quiet, busy, quiet, quiet, quiet ends on the seventh round.
			quiet = busy() ? 0 : quiet + 1;
			assertTrue("后台任务未结束", i < 1000);
			Thread.sleep(10);
		}
	}

	private static boolean busy() throws Exception {
		List<Executor> pools = new ArrayList<>(List.of(FrameworkApp.getThreadPool(), AsyncTask.THREAD_POOL_EXECUTOR));
		// The image loader's executors are read by reflection from its engine field; while the
		// engine is null, no loader pools are added.
		Field engine = com.nostra13.universalimageloader.core.ImageLoader.class.getDeclaredField("engine");
		engine.setAccessible(true);
		Object e = engine.get(com.nostra13.universalimageloader.core.ImageLoader.getInstance());
		for (String name : new String[] {"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
			if (e != null) {
				Field f = e.getClass().getDeclaredField(name);
				f.setAccessible(true);
				pools.add((Executor) f.get(e));
			}
		}
		for (Executor pool : pools) {
			// Only ThreadPoolExecutor pools can be inspected; a running task or a queued one makes
			// the pool count as busy.
			if (pool instanceof ThreadPoolExecutor p && (p.getActiveCount() > 0 || !p.getQueue().isEmpty())) {
				return true;
			}
		}
		// With every pool quiet, pending main-looper messages still count as busy.
		return !shadowOf(Looper.getMainLooper()).isIdle();
	}
}
