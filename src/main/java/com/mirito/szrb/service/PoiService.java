/*
 * Looks up and submits points of interest as integer coordinates. Both calls send type=1, and
 * longitude comes before latitude in the query whatever the parameter order.
 */
package com.mirito.szrb.service;

import android.text.TextUtils;

import com.ixnelio.framework.codec.UrlCodec;
import com.ixnelio.framework.http.HttpUtil;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.xml.XmlParser;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * Point-of-interest lookups and submissions against the host built by CacheUtils.encodeToPort18513.
 */
public class PoiService {

    public static final String TAG = PoiService.class.getSimpleName();

    private static final String GET_NEARBY_POIS_URI = "getNearbyPOIList";

    private static final String SUBMIT_POI_URI = "submitUserGeneratedPOI";

    /**
     * Coordinates are ints formatted with %d, so callers must scale them before calling; the reply
     * is parsed by XmlParser.parsePois.
     */
    public static List getNearbyPois(int lantitude, int longitude) {
        String url = CacheUtils.encodeToPort18513(String.format(GET_NEARBY_POIS_URI
                + "?longitude=%d&latitude=%d&type=1", longitude, lantitude));
        List list = XmlParser.parsePois(url);
        return list;
    }

    /**
     * Returns false without any request when the title is null or empty.
     */
    public static boolean submitPoi(int lantitude, int longitude, String title) {
        boolean result = false;
        if (!TextUtils.isEmpty(title)) {
            String url = CacheUtils.encodeToPort18513(String.format(SUBMIT_POI_URI
                    + "?longitude=%d&latitude=%d&type=1&content=%s", longitude, lantitude,
                    UrlCodec.encode(title.trim())));
            HttpResponse response = HttpUtil.get(url);
            // A null response counts as failure rather than causing an error.
            result = response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
        }
        return result;
    }
}
