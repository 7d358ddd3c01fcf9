/*
 * Reads CommentNumber records into ProfileInfo objects and also indexes them as article id to
 * comment count. Each CommentNumber start creates a new record, and its Number, ArticleID and
 * CommArticleID children fill it as they close. When the record closes it is appended to the list
 * and put into the map. Both collections are created in startDocument and exist only after parsing
 * begins; endDocument logs the elapsed time.
 */
package com.mirito.szrb.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.ProfileInfo;

public class CommentNumberHandler extends DefaultHandler {
    
    private final String logTag = getClass().getSimpleName();

    private final String commentNumberTag = "CommentNumber";
    private final String numberTag = "Number";
    private final String articleIdTag = "ArticleID";
    private final String commArticleIdTag = "CommArticleID";

    private long startTime; // 开始解析时间

    private List items;
    private ProfileInfo currentItem;
    /**
     * Keyed by ArticleID with the Number text as value; a repeated article id replaces the earlier
     * count here, while the list keeps both records.
     */
    private HashMap itemMap;
    
    public List getItems() {
        return items;
    }

    public HashMap getItemMap() {
        return itemMap;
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
        Logger.debug(logTag, "------------------Parse AD COST: " + (end - startTime) + " ------------------");
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // The buffer is cleared at each element start, so this is the text of the element now
        // closing; for a Number element with text 15 it is "15", stored as a string without
        // parsing.
        String value = textBuffer.toString();
        if (value == null) {
        } else {
            if (numberTag.equals(localName)) { // Number Tag
                currentItem.setNumber(value);
            } else if (articleIdTag.equals(localName)) { // ArticleID Tag
                currentItem.setArticleId(value);
            } else if (commArticleIdTag.equals(localName)) { // CommArticleID Tag
                currentItem.setCommArticleId(value);
            } 
        }
        if (commentNumberTag.equals(localName)) { // CommentNumber Tag
            items.add(currentItem);
            itemMap.put(currentItem.getArticleId(), currentItem.getNumber());
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        startTime = System.currentTimeMillis();
        items = new ArrayList();
        itemMap = new HashMap();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);
        textBuffer.setLength(0);
        if (commentNumberTag.equals(localName)) { // next comment number item
            currentItem = new ProfileInfo();
        }
    }
}
