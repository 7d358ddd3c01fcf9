/*
 * Round-trips a draft list through ObjectStore. read gives null for a name never written or
 * already deleted, and a list read back, extended and written again reads back with both items in
 * order.
 */
package com.ixnelio.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObjectStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void keepsDraftListAcrossReadsUntilDeleted() {
		assertNull(ObjectStore.read(context, "file_draft"));
		ObjectStore.write(context, new ArrayList<>(Arrays.asList("草稿一")), "file_draft");
		// The list read back accepts add, so it is a mutable list rather than a fixed-size view.
		List drafts = (List) ObjectStore.read(context, "file_draft");
		drafts.add("草稿二");
		ObjectStore.write(context, drafts, "file_draft");
		assertEquals(Arrays.asList("草稿一", "草稿二"), ObjectStore.read(context, "file_draft"));
		ObjectStore.delete(context, "file_draft");
		assertNull(ObjectStore.read(context, "file_draft"));
	}
}
