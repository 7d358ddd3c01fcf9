/*
 * Parses a message-list XML document into Product objects, one for each message element.
 * startElement clears the shared text buffer and opens a new Product when message opens.
 * endElement converts the closing child's text, stores it in a field of that Product, and appends
 * the Product when message closes. Conversion errors are caught and logged for each element, so
 * one bad value leaves only that field unset and the message is still added. startDocument resets
 * the list and timer, and endDocument logs the parse time.
 */
package com.mirito.szrb.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.model2.Product;

/**
 * 消息列表SAX解析器
 */
public class MessageHandler extends DefaultHandler {
    
    private final String logTag = getClass().getSimpleName();

    /**
     * Tag names are compared with equals against the SAX local name, so they must match the case
     * used in the XML exactly.
     */
    private final String messageTag = "message";
    private final String messageIdTag = "messageID";
    private final String positionTag = "position";
    private final String userIdTag = "userID";
    private final String userKindTag = "userKind";
    private final String userNameTag = "userName";
    private final String userIconTag = "userIcon";
    private final String timeTag = "time";
    private final String iconSizeTag = "iconSize";
    private final String likeCountTag = "likeCount";
    private final String likeIdTag = "likeID";
    private final String replyCountTag = "replyCount";
    private final String locationTag = "location";
    private final String smallPicturesTag = "smallPictures";
    private final String smallPictureSizeTag = "smallPictureSize";
    private final String largePicturesTag = "largePictures";
    private final String largePictureSizeTag = "largePictureSize";
    private final String bodyTag = "body";
    private final String abstractTag = "abstract";
    private final String iconTag = "icon";
    private final String latTag = "lat";
    private final String lonTag = "lon";
    private final String likedUserIdTag = "likedUserID";
    private final String likedUserKindTag = "likedUserKind";
    private final String likedUserNameTag = "likedUserName";
    private final String likedUserIconTag = "likedUserIcon";
    private final String noticeIdTag = "noticeID";

    private long startTime; // 开始解析时间

    private List messages; // 消息列表
    /**
     * Replaced each time message opens and written by every child tag until the next one.
     */
    private Product currentMessage; // 当前解析的消息

    public List getMessages() {
        return messages;
    }

    /**
     * Appended in characters because a parser may deliver one text node in several chunks.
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

        // The try covers every conversion below, such as parseInt on userKind, likeCount and
        // replyCount; a failure is logged and skipped.
        try {
            String value = textBuffer.toString();
            if (value == null) {

            } else {
                // Target fields do not follow the tag names: messageID goes to the title, userID
                // to the brand, userName to the cover, and so on.
                if (messageIdTag.equals(localName)) {
                    currentMessage.setTitle(value);
                } else if (userIdTag.equals(localName)) {
                    currentMessage.setBrand(value);
                } else if (userKindTag.equals(localName)) {
                    currentMessage.setStock(Integer.parseInt(value));
                } else if (positionTag.equals(localName)) { // position
                    // Position is reduced to a flag: "left" in any case gives 0, and any other
                    // text, including empty text, gives 1.
                    if (value.equalsIgnoreCase("left")) {
                        currentMessage.setPrice(0);
                    } else {
                        currentMessage.setPrice(1);
                    }
                } else if (userNameTag.equals(localName)) {
                    currentMessage.setCover(value);
                } else if (userIconTag.equals(localName)) {
                    currentMessage.setSubtitle(value);
                } else if (bodyTag.equals(localName)) { // 留言内容
                    currentMessage.setDescription(value);
                } else if (abstractTag.equals(localName)) {
                    currentMessage.setDetail(value);
                } else if (timeTag.equals(localName)) {// 留言时间
                    currentMessage.setTime(value);
                } else if (iconTag.equals(localName)) {
                    // The literal text null, in any case, is treated as no icon, and other text is
                    // kept only if StringUtils.isValid accepts it.
                    if (!value.equalsIgnoreCase("null")) {
                        if (StringUtils.isValid(value)) {
                            currentMessage.setDate(value);
                        }
                    }

                } else if (iconSizeTag.equals(localName)) {
                    if (StringUtils.isValid(value)) {
                        // The size is a comma-separated pair: "120,80" gives quantity 120 and
                        // sales 80, while "120" sets only the quantity.
                        String[] sArray = value.split(",");
                        if (sArray.length != 0) {
                            currentMessage.setQuantity(Integer.parseInt(sArray[0]));
                        }
                        if (sArray.length > 1) {
                            currentMessage.setSales(Integer.parseInt(sArray[1]));
                        }

                    }
                } else if (likeCountTag.equals(localName)) {
                    currentMessage.setLevel(Integer.parseInt(value));
                } else if (likeIdTag.equals(localName)) {
                    currentMessage.setCategory(value);
                } else if (replyCountTag.equals(localName)) {
                    currentMessage.setRank(Integer.parseInt(value));
                } else if (locationTag.equals(localName)) {
                    currentMessage.setTag(value);
                } else if (smallPicturesTag.equals(localName)) {
                    currentMessage.setTagsText(value);
                } else if (largePicturesTag.equals(localName)) {
                    currentMessage.setImagesText(value);
                } else if (latTag.equals(localName)) {
                    if (StringUtils.isValid(value)) {
                        // Latitude arrives as an integer in millionths of a degree, so 22543096
                        // becomes 22.543096; parsing it as a long accepts values beyond the int
                        // range.
                        long latLong = Long.parseLong(value);
                        currentMessage.setRating((double) latLong / 1000000);
                    }

                } else if (lonTag.equals(localName)) {
                    if (StringUtils.isValid(value)) {
                        // Longitude uses the same scale, so for example 114057865 becomes
                        // 114.057865.
                        long lonLong = Long.parseLong(value);
                        currentMessage.setScore((double) lonLong / 1000000);
                    }

                } else if (likedUserIdTag.equals(localName)) {
                    currentMessage.setExtraText(value);
                } else if (likedUserKindTag.equals(localName)) {
                    currentMessage.setExtraInfo(value);
                } else if (likedUserNameTag.equals(localName)) {
                    currentMessage.setRemark(value);
                } else if (likedUserIconTag.equals(localName)) {
                    currentMessage.setNote(value);
                } else if (noticeIdTag.equals(localName)) {
                    currentMessage.setMemo(value);
                }
            }
        } catch (Exception e) {
            // Logged with an empty message; the exception carries the detail.
            Logger.errorWithThrowable(logTag, "", e);
        }
        // Kept outside the try so a message is appended even when one of its fields failed to
        // convert.
        if (messageTag.equals(localName)) { // message Tag
            messages.add(currentMessage);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        startTime = System.currentTimeMillis();
        messages = new ArrayList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);
        // Clearing here means each closing element sees only the text received since the most
        // recent element start.
        textBuffer.setLength(0);
        if (messageTag.equals(localName)) { // message Tag
            currentMessage = new Product();
        }
    }
}
