/*
 * Fills a single UserInfo from a userInfo element. startElement clears the text buffer and creates
 * a new UserInfo at each userInfo tag, and characters gathers text. endElement stores the text by
 * closing tag name, converting gender and the three counts to integers. With several userInfo
 * elements getUserInfo returns the last one, and with none it returns null.
 */
package com.mirito.szrb.xml;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.UserInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserInfoHandler2 extends DefaultHandler {

    private final String userInfoTag = "userInfo";
    private final String userIdTag = "userID";
    private final String userIconTag = "userIcon";
    private final String userNameTag = "userName";
    private final String descriptionTag = "description";
    private final String genderTag = "gender";
    private final String likeCountTag = "likeCount";
    private final String postCountTag = "postCount";
    private final String replyCountTag = "replyCount";

    private UserInfo userInfo = null;
    StringBuilder buffer = new StringBuilder();

    public UserInfoHandler2() {
        super();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        buffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        String buf = buffer.toString();
        // A failure while setting one field, such as parseInt throwing NumberFormatException on
        // count text abc, is logged and swallowed, so parsing continues and that field keeps its
        // earlier value.
        try {
            if (userIdTag.equals(localName)) {
                userInfo.setUserId(buf);
            } else if (userNameTag.equals(localName)) {
                userInfo.setUserName(buf);
            } else if (userIconTag.equals(localName)) {
                userInfo.setIcon(buf);
            } else if (descriptionTag.equals(localName)) {
                userInfo.setDescription(buf);
            } else if (genderTag.equals(localName)) {
                // Integer.valueOf and parseInt both reject surrounding whitespace, so text 3 gives
                // 3 while text with a leading space fails and is only logged.
                userInfo.setGender(Integer.valueOf(buf));
            } else if (likeCountTag.equals(localName)) {
                userInfo.setLikeCount(Integer.parseInt(buf));
            } else if (postCountTag.equals(localName)) {
                userInfo.setPostCount(Integer.parseInt(buf));
            } else if (replyCountTag.equals(localName)) {
                userInfo.setReplyCount(Integer.parseInt(buf));
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("", "", e);
        }

    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException {
        super.startElement(namespaceURI, localName, qName, atts);
        buffer.setLength(0);
        if (userInfoTag.equals(localName)) {
            userInfo = new UserInfo();
        }
    }

}
