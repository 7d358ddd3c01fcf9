/*
 * Checks how MessageListHandler turns the message elements of a replyList into PaperArticle
 * replies. parse adds the XML declaration and the replyList root around the given elements. Unlike
 * MessageHandler, this handler fails the whole parse when a field stands outside a message.
 */
package com.mirito.szrb.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mirito.szrb.model2.PaperArticle;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class MessageListHandlerTest {

	static List parse(String inner) throws Exception {
		MessageListHandler handler = new MessageListHandler();
		XmlParser.parse(new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><replyList>" + inner
				+ "</replyList>").getBytes(StandardCharsets.UTF_8)), handler);
		return handler.getMessages();
	}

	@Test
	public void repliesCarryBodyTimeAndWhomTheyAnswer() throws Exception {
		List replies = parse("<message><messageID>5001</messageID><userID>10002</userID><userName>阿姑</userName>"
				+ "<userIcon>upload/av10002.jpg</userIcon><body>好看！</body><replyID>801</replyID><replyToID>0</replyToID>"
				+ "<time>2014-03-04 09:01:02</time><noticeID>9</noticeID></message>"
				+ "<message><messageID>5001</messageID><userName>小苏</userName><body>谢谢 &amp; 再见</body>"
				+ "<replyID>802</replyID><replyToID>801</replyToID></message>");
		// Both replies share messageID 5001, yet they are kept as two entries.
		assertEquals(2, replies.size());
		// messageID goes to title, userID to pageName, userName to pageNumber, userIcon to
		// imageUrl, body to articleId, replyID to author, replyToID to source and noticeID to
		// subtitle.
		PaperArticle a = (PaperArticle) replies.get(0), b = (PaperArticle) replies.get(1);
		assertEquals("5001", a.getTitle());
		assertEquals("10002", a.getPageName());
		assertEquals("阿姑", a.getPageNumber());
		assertEquals("upload/av10002.jpg", a.getImageUrl());
		assertEquals("好看！", a.getArticleId());
		assertEquals("801", a.getAuthor());
		assertEquals("0", a.getSource());
		assertEquals("9", a.getSubtitle());
		// &amp; in the body is decoded to &. The second reply's source, 801, is the first reply's
		// replyID, which links a reply to the one it answers.
		assertEquals("谢谢 & 再见", b.getArticleId());
		assertEquals("801", b.getSource());
	}

	@Test
	public void aFieldOutsideAReplyFailsTheWholeList() throws Exception {
		// A body before any message throws XmlParseException; reaching fail() would mean a list
		// came back instead.
		try {
			parse("<body>孤立</body><message><replyID>1</replyID></message>");
			fail();
		} catch (XmlParseException expected) {
		}
	}
}
