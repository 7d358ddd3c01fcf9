/*
 * Reads each Page element into an AuthCredentials object holding its id, two page names, date and
 * page HTML, and collects them in document order. startDocument creates the list and records the
 * time. startElement clears the text buffer and starts a new object at each Page tag, and
 * characters accumulates text. endElement copies the text into the field named by the closing tag
 * and adds the object when Page closes, and endDocument logs how long the parse took.
 */
package com.mirito.szrb.xml;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.AuthCredentials;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PageHtmlHandler extends DefaultHandler {
  
  private final String tag = getClass().getSimpleName();
  
  private long startTime;

  private final String pageTag = "Page";
  private final String idTag = "ID";
  private final String cPageNameTag = "CPageName";
  private final String ePageNameTag = "EPageName";
  private final String dateTag = "Date";
  private final String pageHtmlTag = "PageHtml";

  private AuthCredentials page = null;
  private List pageList = null;
  /**
   * Appending every chunk keeps long PageHtml content whole even when the parser splits it across
   * several characters calls.
   */
  StringBuilder buffer = new StringBuilder();

  public PageHtmlHandler() {
    super();
  }

  public List getPageList() {
    return pageList;
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    super.characters(ch, start, length);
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

    // page
    String buf = buffer.toString();
    if (buf != null) {
      // Each field receives the raw buffered text, including any surrounding whitespace or
      // newlines.
      if (idTag.equals(localName)) {
        page.setId(buf);
      } else if (cPageNameTag.equals(localName)) {
        page.setCPageName(buf);
      } else if (ePageNameTag.equals(localName)) {
        page.setEPageName(buf);
      } else if (dateTag.equals(localName)) {
        page.setDate(buf);
      } else if (pageHtmlTag.equals(localName)) {
        page.setPageHtml(buf);
      }
    }

    if (pageTag.equals(localName)) {
      // The list is created only in startDocument, so pages are added to it in the order they
      // appear.
      pageList.add(page);
    }
  }

  @Override
  public void startDocument() throws SAXException {
    super.startDocument();
    startTime = System.currentTimeMillis();

    pageList = new ArrayList();
  }

  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
      throws SAXException {
    super.startElement(namespaceURI, localName, qName, atts);
    buffer.setLength(0);
    if (pageTag.equals(localName)) {
      page = new AuthCredentials();
    }
  }

}
