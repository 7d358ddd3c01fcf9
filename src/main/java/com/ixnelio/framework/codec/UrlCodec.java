package com.ixnelio.framework.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlCodec {

	/** UTF-8 URL 编码 */
	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
