// Stand-in for the Weibo client's API under its obfuscated name (the client is not served by any
// registry). com.weibo.client.WeiboApi is the implementation; a() returns its one instance.
package com.b.a;

import android.content.Context;

import com.weibo.client.WeiboApi;

import java.io.File;

public abstract class j {

	/** The authorise URL and client id. */
	public static String c_3 = WeiboApi.authorizeUrl;
	public static String d = WeiboApi.clientId;

	public static j a() {
		return WeiboApi.getInstance();
	}

	/** Exchanges an authorisation code for a token. */
	public abstract b a(Context context, String code) throws k;

	/** Adds a favourite. */
	public abstract com.microblog.api.model.Status a(long id) throws k;

	/** Removes a favourite. */
	public abstract com.microblog.api.model.Status b(long id) throws k;

	/** Posts a status with a picture. */
	public abstract com.microblog.api.model.Status a(String text, File picture) throws k;
}
