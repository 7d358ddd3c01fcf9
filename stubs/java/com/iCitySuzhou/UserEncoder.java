/*
 * Stand-in for the native user-id encoder, which can't be had: b64u(userId + ":" + key), which the
 * server stand-in (stubs/server) decodes back to the user id (the text before the last ':').
 */
package com.iCitySuzhou;

public class UserEncoder {

    public static String encode(String userId, String key) {
        return a.b64u(userId + ":" + key);
    }
}
