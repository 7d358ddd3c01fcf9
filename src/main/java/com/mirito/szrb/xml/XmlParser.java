/*
 * Static entry points that fetch XML over HTTP and parse it with a SAX handler chosen per
 * endpoint. Each parse method creates its handler, passes it to parseUrl and returns what the
 * handler collected. If HttpUtil.get returns null nothing is parsed, and the getter returns the
 * handler's pre-parse value, null for the handlers shown here. parseUrl hands the response stream
 * to parse, which sets up a namespace-aware reader and drives the handler. Failures in either step
 * surface as XmlParseException, thrown from parseUrl without a throws clause.
 */
package com.mirito.szrb.xml;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.http.HttpUtil;
import com.mirito.szrb.model2.CountInfo;
import com.mirito.szrb.model2.Response;
import com.mirito.szrb.model2.UserInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser {
    
    private static final String TAG = XmlParser.class.getSimpleName();
    
    public static UserInfo parseUserInfo(String url) {
        UserInfoHandler2 handler = new UserInfoHandler2();
        parseUrl(url, handler);
        return handler.getUserInfo();
    }
    
    public static Response parseDetail(String url) {
        UserInfoHandler handler = new UserInfoHandler();
        parseUrl(url, handler);
        return handler.getUserInfo();
    }
    
    public static HashMap parseMap(String url) {
      CommentNumberHandler handler = new CommentNumberHandler();
      parseUrl(url, handler);
      return handler.getItemMap();
  }
    
    public static CountInfo parseNotifyNum(String url) {
        NotifyNumHandler handler = new NotifyNumHandler();
        parseUrl(url, handler);
        return handler.getNotifyNum();
    }
    
    public static List parseSimpleList(String url) {
      AlertHandler handler = new AlertHandler();
      parseUrl(url, handler);
      return handler.getAlerts();
    }
    
    public static List parseNameList(String url) {
        AppListHandler handler = new AppListHandler();
        parseUrl(url, handler);
        return handler.getApps();
    }
    
    public static List parseEntryList(String url) {
        MessageHandler handler = new MessageHandler();
        parseUrl(url, handler);
        return handler.getMessages();
    }
    
    public static List parseMessageList(String url) {
        MessageListHandler handler = new MessageListHandler();
        parseUrl(url, handler);
        return handler.getMessages();
    }
    
    public static List parseComments(String url) {
        CommentHandler handler = new CommentHandler();
        parseUrl(url, handler);
        return handler.getComments();
    }
    
    public static List parsePages(String url) {
        // parsePages and parseArticles use type 1, parseRecommendedArticles uses type 2 so icon
        // URLs stay unconverted, and parseFavorites uses type 4.
        PageArticleHandler handler2 = new PageArticleHandler(1);
        parseUrl(url, handler2);
        return handler2.getPageList();
    }
    
    public static List parseRecommendedArticles(String url) {
      PageArticleHandler handler2 = new PageArticleHandler(2);
      parseUrl(url, handler2);
      // Because each ArticleList start replaces the handler's list, only the articles of the last
      // ArticleList in the document come back.
      return handler2.getArticleList();
  }
    
    public static List parseArticles(String url) {
      PageArticleHandler handler2 = new PageArticleHandler(1);
      parseUrl(url, handler2);
      return handler2.getArticleList();
  }
    
    public static List parsePois(String url) {
        PoiHandler handler = new PoiHandler();
        parseUrl(url, handler);
        return handler.getPois();
    }
    
    public static List parseRecordList(String url) {
        CommentNumberHandler handler = new CommentNumberHandler();
        parseUrl(url, handler);
        // Uses the same handler as parseMap but reads its list getter instead of its map.
        return handler.getItems();
    }
    
    public static List parsePageHtmlList(String url) {
        PageHtmlHandler handler = new PageHtmlHandler();
        parseUrl(url, handler);
        return handler.getPageList();
    }
    
    public static List parseFavorites(String url) {
        PageArticleHandler handler = new PageArticleHandler(4);
        parseUrl(url, handler);
        return handler.getArticleList();
    }
    
    public static void parseUrl(String url, DefaultHandler handler) {
        try {
            HttpResponse response = HttpUtil.get(url);
            // A null response skips parsing without any error, leaving the handler untouched.
            if (response != null) {
                HttpEntity entity = response.getEntity();
                InputStream instream = entity.getContent();
                parse(instream, handler);
            }
            
        } catch (Exception e) {
            // Any exception, including the XmlParseException already thrown by parse, is logged
            // here and replaced by a new XmlParseException that holds only the message, so a parse
            // failure is logged twice and the original cause is not attached.
            Logger.errorWithThrowable(TAG, "Xml Parse Exception!!", e);
            // the checked XmlParseException is passed on without being declared
            throw sneakyThrow(new XmlParseException(e.getMessage()));
        }
    }
    
    public static void parse(InputStream input, DefaultHandler handler) throws XmlParseException {
       
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // The handlers match on localName, which a parser fills only when namespace-aware.
        factory.setNamespaceAware(true);
        try {
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            try {
                // Turns off the resolving of external general and parameter entities, so the
                // parser does not load content that entity declarations point to outside the
                // stream.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // the reader cannot switch these features; parse as before
            }
            xmlReader.setContentHandler(handler);
            // The handler gets its callbacks synchronously, so its getters hold the finished
            // result once this call returns.
            xmlReader.parse(new InputSource(input));
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, "Xml Parse Exception!!", e);
            // Parser setup errors and parse errors both become XmlParseException with only the
            // original message; the cause is not attached.
            throw new XmlParseException(e.getMessage());
        }
       
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the given Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // statement type-checks as a throw, and the method never returns.
        throw (T) thrown;
    }

}
