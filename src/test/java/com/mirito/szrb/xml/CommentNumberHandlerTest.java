/*
 * Checks that CommentNumberHandler stores each CommentNumber element twice: as a ProfileInfo in a
 * list, and as an ArticleID-to-Number entry in a map. The number is kept as raw text.
 */
package com.mirito.szrb.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirito.szrb.model2.ProfileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CommentNumberHandlerTest {

	@Test
	public void countsAreKeptAsTextPerArticle() throws Exception {
		CommentNumberHandler handler = new CommentNumberHandler();
		// The input has three entries: a normal count, a negative one and one with no Number.
		XmlParser.parse(new ByteArrayInputStream(("<CommentNumberList>"
				+ "<CommentNumber><ArticleID>100</ArticleID><Number>4</Number><CommArticleID>100</CommArticleID></CommentNumber>"
				+ "<CommentNumber><ArticleID>101</ArticleID><Number>-1</Number></CommentNumber>"
				+ "<CommentNumber><ArticleID>102</ArticleID></CommentNumber></CommentNumberList>").getBytes(StandardCharsets.UTF_8)),
				handler);
		assertEquals(3, handler.getItems().size());
		assertEquals("100", ((ProfileInfo) handler.getItems().get(0)).getArticleId());
		assertEquals("4", ((ProfileInfo) handler.getItems().get(0)).getNumber());
		// -1 is stored just as given, with no check on the number.
		assertEquals("-1", handler.getItemMap().get("101"));
		// An entry with no Number still gets a map key, with a null value, which is why the map
		// holds 3 entries.
		assertNull(handler.getItemMap().get("102"));
		assertEquals(3, handler.getItemMap().size());
	}
}
