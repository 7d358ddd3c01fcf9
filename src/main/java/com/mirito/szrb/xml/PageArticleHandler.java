/*
 * Reads Page elements, with nested ArticleList and Article elements, into ShopInfo pages that hold
 * lists of NewsItem articles. startElement clears the buffer and creates a fresh ShopInfo at Page,
 * a NewsItem at Article and a new list at ArticleList. endElement writes non-empty text into the
 * current object by tag name, and at closing Article, ArticleList and Page tags it links each
 * object into its parent. getArticleList returns the list from the latest ArticleList start, so
 * with several pages it holds only the last page's articles.
 */
package com.mirito.szrb.xml;

import android.text.TextUtils;

import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ShopInfo;
import com.mirito.szrb.util.TextCodec;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PageArticleHandler extends DefaultHandler {
  
  private final String tag = getClass().getSimpleName();
  

  private long startTime;

  private final String pageTag = "Page";
  private final String idTag = "ID";
  private final String cPageNameTag = "CPageName";
  private final String ePageNameTag = "EPageName";
  private final String dateTag = "Date";
  private final String articleListTag = "ArticleList";

  private final String articleTag = "Article";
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
  private final String abstractTag = "Abstract";

  private NewsItem article = null;
  private List articleList = null;
  private ShopInfo page = null;
  private List pageList = null;
  private StringBuilder buffer = new StringBuilder();
  /**
   * Only compared against 2 in endElement; any other value sends IconPicture text through
   * TextCodec.toIpadIcon.
   */
  private int type = 0;

  public PageArticleHandler(int type) {
    super();
    this.type = type;
  }
  
  public List getPageList() {
    return pageList;
  }
  
  public List getArticleList() {
    return articleList;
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
    Logger.debug(tag, "------------------endDocument COST: " + ( endTime - startTime)
        + " ------------------");
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    super.endElement(uri, localName, qName);

    // set page
    String buf = buffer.toString();
    // Empty text is skipped, so an empty element leaves its field at whatever value it already
    // had.
    if (!TextUtils.isEmpty(buf)) {
      // Page fields land on ShopInfo setters by position: ID as name, CPageName as address,
      // EPageName as phone, Date as city.
      if (idTag.equals(localName)) {
        page.setName(buf);
      } else if (cPageNameTag.equals(localName)) {
        page.setAddress(buf);
      } else if (ePageNameTag.equals(localName)) {
        page.setPhone(buf);
      } else if (dateTag.equals(localName)) {
        // Dashes are stripped before storing, e.g. 1-2-3 becomes 123.
        buf = buf.replaceAll("-", "");
        page.setCity(buf);
      } 
      
   // set article 
      else if (articleIdTag.equals(localName)) {
        article.setId(buf);
      } else if (headNoteTag.equals(localName)) {
        article.setPublishTime(buf);
      } else if (titleTag.equals(localName)) {
        // Only titles are trimmed of surrounding whitespace; every other field keeps it.
        buf = buf != null ? buf.trim() : buf;
        article.setTitle(buf);
      } else if (subTitleTag.equals(localName)) {
        article.setAuthor(buf);
      } else if (authorTag.equals(localName)) {
        article.setSummary(buf);
      } else if (sourceTag.equals(localName)) {
          article.setImageUrl(buf);
      } else if (iconPictureTag.equals(localName)) {
        // The icon conversion depends on type, while LargePictures text below goes through
        // toIpadLarge for every type.
        if (type != 2) {
          buf = TextCodec.toIpadIcon(buf);
        }
        article.setUrl(buf);
      } else if (smallPicturesTag.equals(localName)) {
        article.setCategory(buf);
      } else if (largePicturesTag.equals(localName)) {
        buf = TextCodec.toIpadLarge(buf);
        article.setSource(buf);
      } else if (detailHtmlTag.equals(localName)) {
        article.setTags(buf);
      } else if (abstractTag.equals(localName)) {
        if (buf != null) {
          // Entities are decoded first so that encoded paragraph ends and &nbsp; become literal
          // text the replacements can match.
          buf = StringUtils.decodeHtml(buf);
          // Closing paragraph tags in either case are removed, and the result of StringUtils.clean
          // is what gets stored as the location.
          buf = buf.replace("</p>", "");
          buf = buf.replace("</P>", "");
          buf = buf.replace("&nbsp;", "");
          buf = StringUtils.clean(buf);
          
          article.setLocation(buf);
        }
      } else if ("CommentNumber".equals(localName)) {
        article.setExtra(buf);
      } else if ("FavoritesID".equals(localName)) {
          article.setType(buf);
        }
    }

    // An article goes into whatever list the most recent ArticleList start created, or the one
    // from startDocument if none started yet.
    if (articleTag.equals(localName)) {
      if (articleList != null) {
        articleList.add(article);
      }
    }

    // The page keeps this list object itself, which is why startElement creates a new list for the
    // next ArticleList instead of clearing this one.
    if (articleListTag.equals(localName)) {
      if (page != null) {
        page.setPhotos(articleList);
      }
    }

    if (pageTag.equals(localName)) {
      if (page != null && pageList != null) {
        pageList.add(page);
      }
    }
  }

  @Override
  public void startDocument() throws SAXException {
    super.startDocument();
    startTime = System.currentTimeMillis();

    // Both lists exist from the start, so getters return lists rather than null once parsing has
    // begun, and an Article outside any ArticleList still has a list to join.
    pageList = new ArrayList();
    articleList = new ArrayList();
  }

  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
      throws SAXException {
    super.startElement(namespaceURI, localName, qName, atts);
    buffer.setLength(0);

    if (articleTag.equals(localName)) {
      article = new NewsItem();
    } else if (pageTag.equals(localName)) {
      page = new ShopInfo();
    } else if (articleListTag.equals(localName)) {
      articleList = new ArrayList();
    }

  }

}
