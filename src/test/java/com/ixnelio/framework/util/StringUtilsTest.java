package com.ixnelio.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void cleanStripsAllWhitespace() {
		assertEquals("好评论", StringUtils.clean(" 好\t评\r\n论 "));
		assertEquals("20240105", StringUtils.normalizeText("20240105\r\n"));
		assertNull(StringUtils.normalizeText(null));
		assertTrue(StringUtils.isEmpty(""));
		assertFalse(StringUtils.isEmpty(" "));
		assertFalse(StringUtils.isValid(" \n"));
	}

	@Test
	public void decodeHtmlDecodesEntitiesOnceAndKeepsTags() {
		assertEquals("<b>a</b>&nbsp;\"b\" 'c' & d'",
				StringUtils.decodeHtml("<b>a&lt;/b&gt;&amp;nbsp;&quot;b&quot; &apos;c&#39; &amp; d&#39;"));
	}
}
