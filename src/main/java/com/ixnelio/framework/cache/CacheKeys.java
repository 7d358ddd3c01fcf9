package com.ixnelio.framework.cache;

import java.security.MessageDigest;

public class CacheKeys {

	/** 字符串的 MD5（十六进制），可作文件名 */
	public static String keyOf(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
