/*
 * Checks how MessageHandler turns the message elements of a messageList into Product objects, kept
 * in document order. parse wraps the given elements in an XML declaration and a messageList root,
 * so each test passes only the inner posts. Fields land under Product getters unrelated to their
 * names. Numeric fields are lenient: a bad or empty number leaves its field at 0 instead of
 * failing the parse. The class runs without the Robolectric runner, so this parse needs no Android
 * environment.
 */
package com.mirito.szrb.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirito.szrb.model2.Product;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class MessageHandlerTest {

	static List parse(String inner) throws Exception {
		MessageHandler handler = new MessageHandler();
		XmlParser.parse(new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><messageList>" + inner
				+ "</messageList>").getBytes(StandardCharsets.UTF_8)), handler);
		return handler.getMessages();
	}

	@Test
	public void postsKeepTheirOrderAndFieldsAndABadNumberLosesOnlyItsField() throws Exception {
		List posts = parse("<message><messageID>5012</messageID><userID>10001</userID><userKind>4</userKind>"
				+ "<position>LEFT</position><userName>小苏</userName><body>平江路的早晨</body><time>2014-03-05 08:12:40</time>"
				+ "<icon>upload/a1.jpg</icon><iconSize>640,480</iconSize><likeCount>x</likeCount><replyCount>2</replyCount>"
				+ "<location>平江路</location><smallPictures>upload/a1.jpg%%upload/a2.jpg</smallPictures>"
				+ "<largePictures>upload/b1.jpg%%upload/b2.jpg</largePictures><lat>31317020</lat><lon>120633712</lon></message>"
				+ "<message><messageID>5011</messageID><position>right</position><icon>null</icon><likeID>301</likeID>"
				+ "<noticeID>77</noticeID><lat></lat></message>");
		assertEquals(2, posts.size());
		Product a = (Product) posts.get(0), b = (Product) posts.get(1);
		// messageID goes to title, userID to brand, userKind to stock, userName to cover, body to
		// description and icon to date.
		assertEquals("5012", a.getTitle());
		assertEquals("10001", a.getBrand());
		assertEquals(4, a.getStock());
		// A position of LEFT gives price 0, while the second post's lowercase right gives 1.
		assertEquals(0, a.getPrice(), 0);
		assertEquals("小苏", a.getCover());
		assertEquals("平江路的早晨", a.getDescription());
		assertEquals("upload/a1.jpg", a.getDate());
		// iconSize 640,480 is split at the comma into quantity 640 and sales 480.
		assertEquals(640, a.getQuantity());
		assertEquals(480, a.getSales());
		// likeCount x is not a number, so level stays 0 while the post's other fields are still
		// read. replyCount 2 lands in rank.
		assertEquals(0, a.getLevel());
		assertEquals(2, a.getRank());
		assertEquals("平江路", a.getTag());
		// The picture lists are split at %%: smallPictures into tagList and largePictures into
		// imageList.
		assertEquals(Arrays.asList("upload/a1.jpg", "upload/a2.jpg"), a.getTagList());
		assertEquals(Arrays.asList("upload/b1.jpg", "upload/b2.jpg"), a.getImageList());
		// lat and lon are divided by a million: 31317020 gives 31.31702 in rating, and 120633712
		// gives 120.633712 in score.
		assertEquals(31.31702, a.getRating(), 1e-9);
		assertEquals(120.633712, a.getScore(), 1e-9);

		assertEquals(1, b.getPrice(), 0);
		// An icon holding the literal text null gives a null date. likeID goes to category,
		// noticeID to memo, and an empty lat leaves rating at 0.
		assertNull(b.getDate());
		assertEquals("301", b.getCategory());
		assertEquals("77", b.getMemo());
		assertEquals(0, b.getRating(), 0);
	}

	@Test
	public void anEmptyListIsEmptyAndAFieldOutsideAPostIsSkipped() throws Exception {
		assertTrue(parse("").isEmpty());
		// A messageID outside any message is ignored rather than failing the parse, so only the
		// one post comes back.
		List posts = parse("<messageID>1</messageID><message><messageID>2</messageID></message>");
		assertEquals(1, posts.size());
		assertEquals("2", ((Product) posts.get(0)).getTitle());
	}
}
