/*
 * Checks that CommentHandler turns CommentNode elements into ResultItem objects, each holding a
 * NewsItem for its article. Comment fields land under unrelated getters: CommentID in id, NickName
 * in name, Time in message, Body in code, and Hits, as an int, in count. ArticleID, Title,
 * SubTitle, LargePictures, DetailHtml and CommentNumber fill the article's id, title, author,
 * source, tags and extra.
 */
package com.mirito.szrb.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentHandlerTest {

	/**
	 * Package-visible helper that parses UTF-8 bytes and returns the handler's comment list. Any
	 * XmlParseException goes up to the caller.
	 */
	static List parse(String xml) throws XmlParseException {
		CommentHandler handler = new CommentHandler();
		XmlParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		return handler.getComments();
	}

	@Test
	public void commentsCarryTheirArticleAndSkipEmptyFields() throws Exception {
		List comments = parse("<CommentList>"
				+ "<CommentNode><CommentID>1203</CommentID><NickName>江苏苏州网友</NickName><Time>2014-03-05 10:21:33</Time>"
				+ "<Body>支持！</Body><Hits>3</Hits><ArticleID>100</ArticleID><Title>古城</Title><SubTitle>副题</SubTitle>"
				+ "<LargePictures>a_large3.jpg</LargePictures><DetailHtml>h.html</DetailHtml><CommentNumber>2</CommentNumber></CommentNode>"
				+ "<CommentNode><CommentID>1204</CommentID><NickName></NickName><Body>好</Body></CommentNode></CommentList>");
		ResultItem first = (ResultItem) comments.get(0);
		assertEquals("1203", first.getId());
		assertEquals("江苏苏州网友", first.getName());
		assertEquals("2014-03-05 10:21:33", first.getMessage());
		assertEquals("支持！", first.getCode());
		assertEquals(3, first.getCount());
		NewsItem article = first.getItem();
		assertEquals("100", article.getId());
		assertEquals("古城", article.getTitle());
		assertEquals("副题", article.getAuthor());
		// The large picture name is rewritten as it is read: a_large3.jpg comes back as
		// a_large_ipad.jpg.
		assertEquals("a_large_ipad.jpg", article.getSource());
		assertEquals("h.html", article.getTags());
		assertEquals("2", article.getExtra());
		ResultItem second = (ResultItem) comments.get(1);
		// An empty NickName leaves name null and a missing Hits leaves count at 0. A comment with
		// no article fields still gets a NewsItem, whose id is null.
		assertNull(second.getName());
		assertEquals(0, second.getCount());
		assertNull(second.getItem().getId());
	}

	@Test(expected = XmlParseException.class)
	public void hitsThatAreNoNumberFailTheParse() throws Exception {
		parse("<CommentList><CommentNode><CommentID>1</CommentID><Hits>很多</Hits></CommentNode></CommentList>");
	}
}
