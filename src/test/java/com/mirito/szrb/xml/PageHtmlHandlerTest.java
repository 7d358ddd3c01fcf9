/*
 * Checks that PageHtmlHandler reads each Page of a PageList into AuthCredentials holding its
 * Chinese page name, English page name and page HTML path. The article list inside a page is
 * skipped, so two pages give exactly two entries.
 */
package com.mirito.szrb.xml;

import static org.junit.Assert.assertEquals;

import com.mirito.szrb.model2.AuthCredentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageHtmlHandlerTest {

	@Test
	public void eachPageGivesItsNameAndHtmlEvenWhenEmptyAndSkipsItsArticles() throws Exception {
		PageHtmlHandler handler = new PageHtmlHandler();
		// The second page has no Date and no article list, and it is still read.
		XmlParser.parse(new ByteArrayInputStream(("<PageList>"
				+ "<Page><ID>A01</ID><CPageName>要闻</CPageName><EPageName>A01版：要闻</EPageName><Date>2014-03-05</Date>"
				+ "<PageHtml>szrb/20140305/A01.html</PageHtml><ArticleList><Article><Title>略</Title></Article></ArticleList></Page>"
				+ "<Page><ID>A02</ID><CPageName>城事</CPageName><EPageName></EPageName><PageHtml>szrb/20140305/A02.html</PageHtml></Page>"
				+ "</PageList>").getBytes(StandardCharsets.UTF_8)), handler);
		List pages = handler.getPageList();
		assertEquals(2, pages.size());
		AuthCredentials first = (AuthCredentials) pages.get(0);
		assertEquals("要闻", first.getCPageName());
		assertEquals("A01版：要闻", first.getEPageName());
		assertEquals("szrb/20140305/A01.html", first.getPageHtml());
		// An empty EPageName gives an empty string, unlike the empty NickName in
		// CommentHandlerTest, which gives null.
		assertEquals("", ((AuthCredentials) pages.get(1)).getEPageName());
	}
}
