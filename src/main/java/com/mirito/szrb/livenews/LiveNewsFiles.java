/*
 * Fetches a day's live-news resources by building a URL under dateDir, passing it through
 * CacheUtils.encodeToPort18013 and handing the result to HttpUtil.getString for text or to an
 * XmlParser method for XML lists and maps. Every method is static and keeps no state, so calls
 * need no particular order.
 */
package com.mirito.szrb.livenews;

import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.http.HttpUtil;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.xml.XmlParser;

import java.util.HashMap;
import java.util.List;

public class LiveNewsFiles {
	
	private static final String TAG = LiveNewsFiles.class.getSimpleName();
	
	public static String readUpdateNotes(String dateDir) {
		String url = dateDir + "/" + "UPDATE.TXT";
		String path = CacheUtils.encodeToPort18013(url);
		String txt = HttpUtil.getString(path);
		return StringUtils.clean(txt);
    }
	
	public static  List loadPageList(String dateDir, String csvName) {
		String url = dateDir + "/" + csvName + "/Pagelist_onlypages.xml";
		String path = CacheUtils.encodeToPort18013(url);
		return XmlParser.parsePages(path);
    }
	
	public static  List loadIpadPages(String dateDir, String csvName, String setName) {
		String url = dateDir + "/" + csvName + "/" + setName + "_ipad.xml";
		String path = CacheUtils.encodeToPort18013(url);
		return XmlParser.parseArticles(path);
    }
	public static  List loadRecommendedPages(String dateDir, String csvName) {
		String url = dateDir + "/" + csvName + "/Pagelist_recommended.xml";
		String path = CacheUtils.encodeToPort18013(url);
		return XmlParser.parseRecommendedArticles(path);
    }
	
	public static  HashMap loadCommentCounts(String dateDir, String csvName) {
		String url = dateDir + "/" + csvName + "/comment_number_list.xml";
		String path = CacheUtils.encodeToPort18013(url);
		return XmlParser.parseMap(path);
    }
	
	/**
	 * readFirstLine and readSecondLine read the same setName.TXT file and return null as is when
	 * the fetch yields null.
	 */
	public static String readFirstLine(String dateDir, String setName) {
		String url = dateDir + "/" + setName + ".TXT";
		String path = CacheUtils.encodeToPort18013(url);
		String txt = HttpUtil.getString(path);
		if (txt != null) {
			// Trimming first drops leading blank lines, so for "\nA\nB\n" the split gives
			// ["A","B"] and the result is "A".
			txt = txt.trim().split("\n")[0];
		}
		return txt;
    }
	
	public static String readSecondLine(String dateDir, String setName) {
		String url = dateDir + "/" + setName + ".TXT";
		String path = CacheUtils.encodeToPort18013(url);
		String txt = HttpUtil.getString(path);
		if (txt != null) {
			// Needs at least two lines after trimming; for "A\nB" this yields "B".
			txt = txt.trim().split("\n")[1];
		}
		return txt;
	}
}
