/*
 * Turns each message element of an XML document into a PaperArticle and collects them in a list.
 * startDocument creates the list and records the start time. startElement clears the text buffer
 * and starts a new PaperArticle at each message tag, and characters gathers text. endElement
 * stores that text in a field chosen by the closing tag's name, then appends the object when
 * message closes. The list exists only after startDocument, and endDocument logs the elapsed
 * milliseconds.
 */
package com.mirito.szrb.xml;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.PaperArticle;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MessageListHandler extends DefaultHandler {

    private final String tag = getClass().getSimpleName();

    private final String messageTag = "message";
    private final String messageIdTag = "messageID";
    private final String userIdTag = "userID";
    private final String userNameTag = "userName";
    private final String userIconTag = "userIcon";
    private final String bodyTag = "body";
    private final String replyIdTag = "replyID";
    private final String replyToIdTag = "replyToID";
    private final String timeTag = "time";
    private final String noticeIdTag = "noticeID";

    private PaperArticle messageInfo = null;
    private List messages = null;
    /**
     * Holds the text seen since the most recent start tag; because every start tag clears it, a
     * closing tag sees only text written after the latest inner start tag.
     */
    StringBuilder buffer = new StringBuilder();
    private long startTime;

    public MessageListHandler() {
        super();
    }

    public List getMessages() {
        return messages;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // SAX may deliver one element's text in several chunks, so the chunks are appended rather
        // than assigned.
        buffer.append(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        long endTime = System.currentTimeMillis();
        Logger.debug(tag, "Parse Xml Cost: " + (endTime - startTime) + " !!");
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        String buf = buffer.toString();
        // message
        if (buf != null) {
            // Tags map onto PaperArticle setters by position rather than by name: messageID goes
            // to title, userID to page name, body to article id, noticeID to subtitle. Each setter
            // receives the raw, untrimmed text.
            if (messageIdTag.equals(localName)) {
                messageInfo.setTitle(buf);
            }

            else if (userIdTag.equals(localName)) {
                messageInfo.setPageName(buf);
            }

            else if (userNameTag.equals(localName)) {
                messageInfo.setPageNumber(buf);
            }

            else if (userIconTag.equals(localName)) {
                messageInfo.setImageUrl(buf);
            }

            else if (bodyTag.equals(localName)) {
                messageInfo.setArticleId(buf);
            }

            else if (replyIdTag.equals(localName)) {
                messageInfo.setAuthor(buf);
            }

            else if (replyToIdTag.equals(localName)) {
                messageInfo.setSource(buf);
            }

            else if (timeTag.equals(localName)) {
                messageInfo.setTime(buf);
            }

            else if (noticeIdTag.equals(localName)) {
                messageInfo.setSubtitle(buf);
            }
        }

        // The message is added only at its closing tag, after its child tags have filled it;
        // startElement makes a new object per message, so list entries are distinct.
        if (messageTag.equals(localName)) {
            messages.add(messageInfo);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        startTime = System.currentTimeMillis();
        messages = new ArrayList();

    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException {
        super.startElement(namespaceURI, localName, qName, atts);
        // Clearing here means, for example, that <message><time>9</time></message> gives time the
        // text 9 rather than any text before it.
        buffer.setLength(0);

        if (messageTag.equals(localName)) {
            messageInfo = new PaperArticle();
        }

    }
}
