/*
 * Checks PageArticleHandler, which is built with an int type and reads PageList and ArticleList
 * XML into ShopInfo pages that hold NewsItem articles. parse runs XmlParser over the UTF-8 bytes
 * and returns the handler itself, so a test can read both getPageList and getArticleList. The type
 * changes how picture paths are rewritten, as the second test shows with types 4 and 2.
 */
package com.mirito.szrb.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ShopInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageArticleHandlerTest {

	static PageArticleHandler parse(int type, String xml) throws XmlParseException {
		PageArticleHandler handler = new PageArticleHandler(type);
		XmlParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		return handler;
	}

	@Test
	public void eachPageKeepsItsOwnArticlesAndTheDateLosesItsDashes() throws Exception {
		// The input has two pages: A01 with two articles, one of them titled with spaces around
		// it, and A02 with one article.
		PageArticleHandler handler = parse(1, "<PageList>"
				+ "<Page><ID>A01</ID><CPageName>要闻</CPageName><EPageName>A01版</EPageName><Date>2014-03-05</Date>"
				+ "<ArticleList><Article><ArticleID>1</ArticleID><Title> 甲 </Title></Article>"
				+ "<Article><ArticleID>2</ArticleID></Article></ArticleList></Page>"
				+ "<Page><ID>A02</ID><CPageName>城事</CPageName><Date>2014-03-05</Date>"
				+ "<ArticleList><Article><ArticleID>3</ArticleID></Article></ArticleList></Page></PageList>");
		List pages = handler.getPageList();
		ShopInfo first = (ShopInfo) pages.get(0);
		// Page ID goes to name and CPageName to address. Date 2014-03-05 goes to city as 20140305,
		// with the dashes removed.
		assertEquals("A01", first.getName());
		assertEquals("要闻", first.getAddress());
		assertEquals("20140305", first.getCity());
		// Each page's articles end up in its own photos list, and the title is trimmed.
		assertEquals(2, first.getPhotos().size());
		assertEquals("甲", ((NewsItem) first.getPhotos().get(0)).getTitle());
		assertEquals("3", ((NewsItem) ((ShopInfo) pages.get(1)).getPhotos().get(0)).getId());
		// getArticleList ends with one entry, as many as the last page holds, not the three of
		// both pages together.
		assertEquals(1, handler.getArticleList().size());
	}

	@Test
	public void articleFieldsMapAndOnlyTheRecommendedListKeepsItsIconAsGiven() throws Exception {
		String xml = "<ArticleList><Article><ArticleID>100</ArticleID><HeadNote>本报讯</HeadNote><Title></Title>"
				+ "<SubTitle>副题</SubTitle><Author>记者</Author><Source>苏州日报</Source><IconPicture>p/Icon3.jpg</IconPicture>"
				+ "<SmallPictures>s1.jpg%%s2.jpg</SmallPictures><LargePictures>a_large3.jpg%%b_large3.jpg</LargePictures>"
				+ "<DetailHtml>h/100.html</DetailHtml><Abstract>&lt;p&gt;一 二&amp;nbsp;三&lt;/p&gt;</Abstract>"
				+ "<CommentNumber>4</CommentNumber><FavoritesID>7</FavoritesID></Article></ArticleList>";
		NewsItem article = (NewsItem) parse(4, xml).getArticleList().get(0);
		// An empty Title gives null. HeadNote goes to publishTime, SubTitle to author, Author to
		// summary and Source to imageUrl.
		assertNull(article.getTitle());
		assertEquals("本报讯", article.getPublishTime());
		assertEquals("副题", article.getAuthor());
		assertEquals("记者", article.getSummary());
		assertEquals("苏州日报", article.getImageUrl());
		// With type 4, Icon3 in the icon path becomes Icon_ipad, and each %%-separated large
		// picture has _large3 turned into _large_ipad. SmallPictures stays as given in category.
		assertEquals("p/Icon_ipad.jpg", article.getUrl());
		assertEquals("s1.jpg%%s2.jpg", article.getCategory());
		assertEquals("a_large_ipad.jpg%%b_large_ipad.jpg", article.getSource());
		assertEquals("h/100.html", article.getTags());
		// The abstract decodes to <p>一 二&nbsp;三</p>. The expected <p>一二三 has the spaces, the
		// &nbsp; and the closing tag removed.
		assertEquals("<p>一二三", article.getLocation());
		// CommentNumber goes to extra and FavoritesID to type.
		assertEquals("4", article.getExtra());
		assertEquals("7", article.getType());
		// Parsed with type 2, the same icon path is kept as given.
		assertEquals("p/Icon3.jpg", ((NewsItem) parse(2, xml).getArticleList().get(0)).getUrl());
	}

	@Test(expected = XmlParseException.class)
	public void anArticleFieldOutsideAnArticleFailsTheParse() throws Exception {
		// A Title with no enclosing Article throws XmlParseException.
		parse(1, "<ArticleList><Title>孤</Title></ArticleList>");
	}
}
