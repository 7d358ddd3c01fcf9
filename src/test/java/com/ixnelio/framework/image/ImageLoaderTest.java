/*
 * Checks that ImageLoader fetches an image once over HTTP and then serves it from memory and from
 * its file cache. The server holds only /backup.png, so the first display can only succeed through
 * the backup URL. The memory and file caches are still keyed by the primary URL.
 */
package com.ixnelio.framework.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.cache.CacheKeys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Rule
	public final TestSupport server = new TestSupport();

	private final List<Drawable> loaded = new ArrayList<>();

	private final DrawableCallback callback = (drawable, url) -> {
		// Every callback must arrive on the main thread, even for images decoded in the
		// background.
		assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
		loaded.add(drawable);
	};

	@Test
	public void downloadsOnceThenServesFromMemoryAndFile() throws Exception {
		server.bodies.put("/backup.png", Files.readAllBytes(Paths.get("src/main/res/drawable/lib_page_control.png")));
		String url = server.url("/pic.png");
		// The cache file name comes from the primary URL, not from the URL that was actually
		// downloaded.
		File cached = new File(StoragePaths.getImagePath(), CacheKeys.keyOf(url));

		// 有备用地址时下载备用地址，结果按主地址缓存
		ImageLoader.display(url, server.url("/backup.png"), callback);
		TestSupport.idleUntil(() -> loaded.size() == 1 && cached.exists()
				&& ImageLoader.memoryCache.get(url) != null);
		// The test picture is 12 px wide, which shows the downloaded bytes were decoded.
		assertEquals(12, ((BitmapDrawable) loaded.get(0)).getBitmap().getWidth());

		ImageLoader.display(url, callback);
		// With the bitmap in memory, the callback runs before display returns, so no idling is
		// needed before counting.
		assertEquals(2, loaded.size());

		ImageLoader.memoryCache.evictAll();
		ImageLoader.display(url, callback);
		assertEquals(3, loaded.size());
		assertTrue(loaded.get(2) instanceof BitmapDrawable);
		// After the memory eviction, the third display comes from the file; a single server hit
		// overall shows that neither later call used the network.
		assertEquals(1, server.hits.get());
	}
}
