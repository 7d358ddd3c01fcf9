/*
 * Collects the text of every alertBody element into a list of strings, in document order. A SAX
 * parser drives it: startDocument creates the list and notes the start time, startElement clears
 * the shared text buffer, characters appends text, and endElement reads the buffer, keeps the body
 * text and appends it to the list. endDocument logs the elapsed milliseconds. The list exists only
 * once parsing has started, so getAlerts returns null before that.
 */
package com.mirito.szrb.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.ixnelio.framework.log.Logger;

/**
 * 提醒信息SAX解析器
 */
public class AlertHandler extends DefaultHandler {
    
    private final String logTag = getClass().getSimpleName();

    private final String bodyTag = "alertBody"; // 提醒信息
    private final String listTag = "alertList"; // 提醒列表

    private long startTime; // 开始解析时间

    private List alerts; // 所有提醒信息
    private String lastBody; // 最后一次提醒信息

    public List getAlerts() {
        return alerts;
    }

    /**
     * Cleared at each element start, so at the end of a leaf element it holds only that element's
     * text.
     */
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
        if (value != null) {
            if (bodyTag.equals(localName)) {
                lastBody = value;
            }
        }
        if (bodyTag.equals(localName)) {
            // An empty alertBody adds an empty string, since the buffer's toString gives "" rather
            // than null.
            alerts.add(lastBody);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        startTime = System.currentTimeMillis();
        alerts = new ArrayList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);
        textBuffer.setLength(0);
    }
}
