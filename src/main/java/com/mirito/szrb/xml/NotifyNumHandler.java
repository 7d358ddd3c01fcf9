/*
 * Reads a notifyNum element into one CountInfo that holds three notification counts. startElement
 * clears the text buffer and creates the CountInfo when notifyNum opens. endElement copies the
 * text of myMessageLikedNum, myMessageReplyedNum and myReplyReplyedNum into it. Unlike the list
 * handlers, nothing is collected: the result is the last CountInfo created, and it is null if this
 * handler has seen no notifyNum element.
 */
package com.mirito.szrb.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.CountInfo;

public class NotifyNumHandler extends DefaultHandler {
    
    private final String logTag = getClass().getSimpleName();

    private final String notifyNumTag = "notifyNum";
    private final String myMessageLikedNumTag = "myMessageLikedNum";
    private final String myMessageReplyedNumTag = "myMessageReplyedNum";
    private final String myReplyReplyedNumTag = "myReplyReplyedNum";

    private long startTime; // 开始解析时间

    /**
     * A later notifyNum element in the same document replaces this object, so only the last one's
     * counts are returned.
     */
    private CountInfo notifyNum;

    public CountInfo getNotifyNum() {
        return notifyNum;
    }

    StringBuilder textBuffer = new StringBuilder();

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        long end = System.currentTimeMillis();
        Logger.debug(logTag, "Parse Xml Cost: " + (end - startTime) + " !!");
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        String value = textBuffer.toString();
        if (value == null) {

        } else {
            // Counts are kept as raw text without parsing; the liked count goes to the total,
            // replies to the comment count, and replies to replies to the share count.
            if (myMessageLikedNumTag.equals(localName)) {
                notifyNum.setTotalCount(value);
            } else if (myMessageReplyedNumTag.equals(localName)) {
                notifyNum.setCommentCount(value);
            } else if (myReplyReplyedNumTag.equals(localName)) {
                notifyNum.setShareCount(value);
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);
        textBuffer.setLength(0);
        if (notifyNumTag.equals(localName)) { // notifyNum Tag
            notifyNum = new CountInfo();
        }
    }
}
