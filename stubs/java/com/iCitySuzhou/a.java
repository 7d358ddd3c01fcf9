/*
 * Stand-in for the native request encoder library, which can't be had. It packs the relative url,
 * the device id and the device info into a reversible, URI-safe token:
 * "~" + b64u(url) + "." + b64u(deviceId) + "." + b64u(deviceInfo) (Base64 URL-safe, no padding);
 * the server stand-in (stubs/server, cacheserver.CacheServer) unpacks it.
 */
package com.iCitySuzhou;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class a {

    public static String a(String url, String deviceId, String deviceInfo) {
        return "~" + b64u(url) + "." + b64u(deviceId) + "." + b64u(deviceInfo);
    }

    static String b64u(String s) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
    }
}
