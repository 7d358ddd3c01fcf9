/*
 * Builds query paths for the comment, favorite and hit endpoints, parses list replies with
 * XmlParser and judges writes only by an HTTP 200 status. No state is shared between calls; each
 * method issues a single request.
 */
package com.mirito.szrb.service;

import android.util.Base64;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.http.HttpUtil;
import com.mirito.szrb.model2.ProfileInfo;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.xml.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * Static helpers for article comments, favorites and hits; every request URL goes through
 * CacheUtils.encode and ids are appended without URL encoding.
 */
public class CommentService {

    public static final String TAG = CommentService.class.getSimpleName();

    private static final String GET_COMMENT_URI = "szGetCommList";

    private static final String GET_MY_FAVORITE_URI = "szgetmyfavorites";

    private static final String GET_COMMENT_NUMBER_URI = "szGetCommNumber";

    private static final String POST_COMMENT_URI = "szput";

    private static final String ADD_FAVORITE_URI = "szaddmyfavorites";

    private static final String DEL_FAVORITE_URI = "szdelmyfavorites";

    private static final String ADD_HIT_URI = "szAddMyHit";

    private static final String GET_MYCOMMENTS_URI = "szGetMyCommList";

    public static List getFavorites(int lessThan) {
        // Page size is fixed at 20 and lessThan is an int marker here, unlike the String marker
        // used for comments.
        String url = CacheUtils.encode(GET_MY_FAVORITE_URI + "?number=20" + "&lessThan=" + lessThan);
        List list = XmlParser.parseFavorites(url);
        return list;
    }

    /**
     * Fetches a page of 10 of the user's own comments, older than the lessThan marker.
     */
    public static List getMyComments(String lessThan) {
        String url = CacheUtils.encode(GET_MYCOMMENTS_URI + "?lessThan=" + lessThan
                + "&number=" + 10);
        return XmlParser.parseComments(url);
    }

    /**
     * Only "Hits" and "Time" are accepted as orderBy; any other value, null included, falls
     * through to the user's own comments.
     */
    public static List getComments(String id, String orderBy, String lessThan) {
        String url;

        url = GET_COMMENT_URI + "?lessThan=" + lessThan + "&number=" + 10 + "&id=" + id;

        // Fallback example: orderBy "Rank" calls getMyComments with the same lessThan, so id is
        // dropped and szGetMyCommList?lessThan=..&number=10 is requested instead.
        if (!("Hits".equals(orderBy) || "Time".equals(orderBy))) {
            return getMyComments(lessThan);
        }

        url = url + "&orderBy=" + orderBy;
        // Encoding happens only after orderBy is appended, so the fallback path never encodes this
        // partially built url.
        url = CacheUtils.encode(url);

        return XmlParser.parseComments(url);
    }

    /**
     * Sends comment text as a PUT body, with the target id and optional location and description
     * in X-FB headers.
     */
    public static boolean uploadTextWithLocation(String id, String text, String description,
            double longtitude, double latitude) {
        List headers = new ArrayList();
        headers.add(new BasicHeader("Content-Type", "text/plain"));
        headers.add(new BasicHeader("X-FB-Mode", "UploadText"));
        headers.add(new BasicHeader("X-FB-ID", id));

        // A coordinate of exactly 0 is treated as absent, so its header is left out entirely.
        if (longtitude != 0) {
            headers.add(new BasicHeader("X-FB-Latitude", String.valueOf(longtitude)));
        }
        if (latitude != 0) {
            headers.add(new BasicHeader("X-FB-Longitude", String.valueOf(latitude)));
        }
        if (description != null) {
            // NO_WRAP keeps the Base64 value on one line so it is valid as a single header value;
            // a null description sends no header.
            description = Base64.encodeToString(description.getBytes(), Base64.NO_WRAP);
            headers.add(new BasicHeader("X-FB-Description", description));
        }

        String url = CacheUtils.encode(POST_COMMENT_URI);
        Header[] array = new Header[headers.size()];
        headers.toArray(array);
        try {
            // Returns true only for status 200; any other status falls through to false.
            HttpResponse response = HttpUtil.put(url, array, new StringEntity(text, "UTF-8"));
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return true;
            }
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            // A charset failure while building the body is logged and reported as false rather
            // than thrown.
            Logger.errorWithThrowable(TAG, "", e);
            return false;
        }
        return false;
    }

    public static boolean addFavorite(String id) {
        String url = CacheUtils.encode(ADD_FAVORITE_URI + "?id=" + id);
        HttpResponse response = HttpUtil.get(url);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return true;
        }
        return false;
    }

    public static boolean removeFavorite(String id) {
        String url = CacheUtils.encode(DEL_FAVORITE_URI + "?id=" + id);
        HttpResponse response = HttpUtil.get(url);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return true;
        }
        return false;
    }

    public static ProfileInfo getCommentNumber(String id) {
        // String.format turns a null id into the text null in the query.
        String url = CacheUtils.encode(String.format(GET_COMMENT_NUMBER_URI + "?id=%s", id));
        List list = XmlParser.parseRecordList(url);
        // The count data comes back as the first record of the parsed list.
        ProfileInfo info = (ProfileInfo) list.get(0);
        return info;
    }

    /**
     * Records a hit for the id; success is judged only by status 200.
     */
    public static boolean addHit(String id) {
        String url = CacheUtils.encode(ADD_HIT_URI + "?id=" + id);
        HttpResponse response = HttpUtil.get(url);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return true;
        }
        return false;
    }
}
