/*
 * Collects POI elements into a list of PlaceItem objects. A new PlaceItem is created when POI
 * opens and appended when it closes. The Position, Type, Latitude and Longitude children fill it
 * as each one closes, with text read from a buffer that every element start clears. startDocument
 * resets the list and timer, and endDocument logs the elapsed time.
 */
package com.mirito.szrb.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.PlaceItem;

public class PoiHandler extends DefaultHandler {
    
    private final String logTag = getClass().getSimpleName();

    private final String poiTag = "POI";
    private final String typeTag = "Type";
    private final String latitudeTag = "Latitude";
    private final String longitudeTag = "Longitude";
    private final String positionTag = "Position";

    private long startTime; // 开始解析时间

    private List pois; // POI列表
    private PlaceItem currentPoi; // 当前解析的POI

    public List getPois() {
        return pois;
    }

    StringBuilder textBuffer = new StringBuilder();

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Copying the chunk into a String first gives the same result as appending the char range
        // directly.
        String str = new String(ch, start, length);
        textBuffer.append(str);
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
        // The item is appended before its fields are handled, but its child elements have all
        // closed by now, so the item added already holds their values.
        if (poiTag.equals(localName)) { // POI Tag
            pois.add(currentPoi);
        }
        String value = textBuffer.toString();
        if (value == null) {
        } else {
            if (positionTag.equals(localName)) {
                currentPoi.setName(value);
            } else if (typeTag.equals(localName)) {
                // Type, Latitude and Longitude must be integer text; parseInt throws
                // NumberFormatException on anything else, including an empty element, and the
                // exception leaves the handler.
                currentPoi.setRadius(Integer.parseInt(value));
            } else if (latitudeTag.equals(localName)) {
                currentPoi.setLatitudeRaw(Integer.parseInt(value));
            } else if (longitudeTag.equals(localName)) {
                currentPoi.setLongitudeRaw(Integer.parseInt(value));
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        startTime = System.currentTimeMillis();
        pois = new ArrayList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);
        textBuffer.setLength(0);
        if (poiTag.equals(localName)) { // POI Tag
            currentPoi = new PlaceItem();
        }
    }
}
