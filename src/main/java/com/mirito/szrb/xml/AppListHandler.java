/*
 * Builds a list of SimpleInfo entries, one for each App element, from an app-list XML document.
 * startElement clears the shared text buffer and starts a fresh SimpleInfo when App opens, and
 * characters appends text. endElement copies each known child element's text into the current
 * entry and appends the entry to the list when App closes. startDocument resets the list and
 * timer, and endDocument logs how long parsing took.
 */
package com.mirito.szrb.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.SimpleInfo;

/**
 * 应用列表SAX解析器
 */
public class AppListHandler extends DefaultHandler {
    
    private final String logTag = getClass().getSimpleName();

    private long startTime; // 开始解析时间

    private SimpleInfo currentApp = null;
    private List apps = null;

    public List getApps() {
        return apps;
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
        Logger.debug(logTag, "Parse RankList's Xml Cost: " + (end - startTime) + " !!");
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // The buffer was cleared at this element's start, so for a leaf element it holds only that
        // element's text.
        String value = textBuffer.toString();
        // Child values land in fields named unlike the tags: Chinese name to summary, English name
        // to title, icon to link, Android URL to image, and description to date.
        if ("AppNameC".equals(localName)) { // Chinese app name
            currentApp.setSummary(value);
        } else if ("AppNameE".equals(localName)) { // English app name
            currentApp.setTitle(value);
        } else if ("AppIcon".equals(localName)) { // app icon
            currentApp.setLink(value);
        } else if ("AndroidURL".equals(localName)) { // app url
            currentApp.setImage(value);
        } else if ("Description".equals(localName)) { // app description
            currentApp.setDate(value);
        }
        
        if ("App".equals(localName)) {
            apps.add(currentApp);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        startTime = System.currentTimeMillis();
        apps = new ArrayList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);
        textBuffer.setLength(0);
        if ("App".equals(localName)) {
            currentApp = new SimpleInfo();
        }
    }
}
