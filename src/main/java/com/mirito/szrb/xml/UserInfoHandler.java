/*
 * Extracts an error code and a user id from a response document into one Response object, storing
 * the errorCode text as its code and the userID text as its message.
 */
package com.mirito.szrb.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.mirito.szrb.model2.Response;

/**
 * 用户信息SAX解析器
 */
public class UserInfoHandler extends DefaultHandler {

    private final String errorCodeTag = "errorCode"; // 错误码
    private final String userIdTag = "userID"; // 用户ID

    /**
     * Created once with the handler and never reset, so parsing a second document with the same
     * handler keeps any values it does not overwrite.
     */
    private Response userInfo = new Response(); // 用户信息

    public Response getUserInfo() {
        return userInfo;
    }

    StringBuilder textBuffer = new StringBuilder();

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // Trimmed, so surrounding whitespace or line breaks inside an element do not reach the
        // stored values.
        String value = textBuffer.toString().trim();
        if (value != null) {
            if (errorCodeTag.equals(localName)) {
                userInfo.setCode(value);
            } else if (userIdTag.equals(localName)) {
                userInfo.setMessage(value);
            }
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);
        textBuffer.setLength(0);
    }
}
