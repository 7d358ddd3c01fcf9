package com.mirito.szrb.util;

/**
 * Rewrites image urls to their ipad variants by substring replacement, covering both
 * capitalisations; null passes through as null.
 */
public class TextCodec {

    public static String toIpadIcon(String url) {
        if ( null == url )
            return null;
        
        return url.replace("Icon3", "Icon_ipad").replace("icon3", "icon_ipad");
    }

    public static String toIpadLarge(String url) {
        if ( null == url )
            return null;
        
        return url.replace("_large3", "_large_ipad").replace("Large3", "Large_ipad");
    }
}
