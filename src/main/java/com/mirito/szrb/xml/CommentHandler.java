/*
 * Turns a comment-list XML document into a list of ResultItem objects, each carrying the NewsItem
 * article it belongs to. A new comment and a new article are created each time CommentNode opens.
 * Leaf elements inside it fill one or the other as they close, and when CommentNode closes the
 * article is attached to the comment and the comment is appended. Text is gathered in a buffer
 * that is cleared at every element start, so each leaf sees only its own text. startDocument
 * resets the list and timer, and endDocument logs the parse time.
 */
package com.mirito.szrb.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ResultItem;
import com.mirito.szrb.util.TextCodec;

public class CommentHandler extends DefaultHandler {
    
    private final String logTag = getClass().getSimpleName();

    private final String commentTag = "CommentNode"; // one comment
    private final String nickNameTag = "NickName";
    private final String timeTag = "Time";
    private final String bodyTag = "Body";
    private final String commentIdTag = "CommentID";

    private final String hitsTag = "Hits";
    
    private final String articleIdTag = "ArticleID";
    private final String headNoteTag = "HeadNote";
    private final String titleTag = "Title";
    private final String subTitleTag = "SubTitle";
    private final String authorTag = "Author";
    
    private final String iconPictureTag = "IconPicture";
    private final String smallPicturesTag = "SmallPictures";
    private final String largePicturesTag = "LargePictures";
    private final String detailHtmlTag = "DetailHtml";
    private final String sourceTag = "Source";
    private final String commentNumberTag = "CommentNumber";

    private long startTime; // 开始解析时间

    /**
     * Created in startDocument, so getComments returns null until parsing begins.
     */
    private List comments; // 评论列表
    /**
     * Both current objects are replaced each time CommentNode opens and are shared by all its
     * child elements until the next one.
     */
    private ResultItem currentComment; // 当前解析的评论
    private NewsItem currentArticle; // 当前解析的文章

    public List getComments() {
        return comments;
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
        Logger.debug(logTag, "------------------Parse Comments COST: " + (end - startTime) + " ------------------");
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        String value = textBuffer.toString();
        // Empty elements are skipped, so their setters are never called and those fields keep
        // whatever the new objects start with.
        if (value == null || value.length() == 0) {
        } else {
            // The first five tags fill the comment and the rest fill the article; the target
            // fields do not follow the tag names, so for example Time goes to the message and
            // SubTitle to the author.
            if (commentIdTag.equals(localName)) { // CommentID Tag
                currentComment.setId(value);
            } else if (bodyTag.equals(localName)) { // Body Tag
                currentComment.setCode(value);
            } else if (hitsTag.equals(localName)) { // Hits Tag
                // Integer.parseInt throws NumberFormatException on non-numeric or out-of-range
                // text such as "12a"; it is not caught here, so it ends the parse.
                currentComment.setCount(Integer.parseInt(value));
            } else if (timeTag.equals(localName)) { // Time Tag
                currentComment.setMessage(value);
            } else if (nickNameTag.equals(localName)) { // NickName Tag
                currentComment.setName(value);
            } else if (articleIdTag.equals(localName)) { // ArticleID Tag
                currentArticle.setId(value);
            } else if (headNoteTag.equals(localName)) { // HeadNote Tag
                currentArticle.setPublishTime(value);
            } else if (subTitleTag.equals(localName)) { // SubTitle Tag
                currentArticle.setAuthor(value);
            } else if (titleTag.equals(localName)) { // Title Tag
                currentArticle.setTitle(value);
            } else if (sourceTag.equals(localName)) { // Source Tag
                currentArticle.setImageUrl(value);
            } else if (detailHtmlTag.equals(localName)) { // DetailHtml Tag
                currentArticle.setTags(value);
            } else if (iconPictureTag.equals(localName)) { // IconPicture Tag
                currentArticle.setUrl(value);
            } else if (smallPicturesTag.equals(localName)) { // SmallPictures Tag
                currentArticle.setCategory(value);
            } else if (largePicturesTag.equals(localName)) { // LargePictures Tag
                // Only LargePictures text is passed through TextCodec.toIpadLarge before it is
                // stored; every other field keeps the raw text.
                String text = TextCodec.toIpadLarge(value);
                currentArticle.setSource(text);
            } else if (authorTag.equals(localName)) { // Author Tag
                currentArticle.setSummary(value);
            } else if (commentNumberTag.equals(localName)) { // CommentNumber Tag
                currentArticle.setExtra(value);
            }
        }
        // Attaching here, after all the children have closed, means the article is complete when
        // it joins the comment.
        if (commentTag.equals(localName)) { // CommentNode Tag
            currentComment.setItem(currentArticle);
            comments.add(currentComment);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        startTime = System.currentTimeMillis();
        comments = new ArrayList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);
        textBuffer.setLength(0);
        if (commentTag.equals(localName)) { // next comment item
            currentComment = new ResultItem();
            currentArticle = new NewsItem();
        }
    }
}
