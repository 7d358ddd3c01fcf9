// Stand-in for the Weibo client's access token (obfuscated name): the token and its expiry.
package com.b.a;

public class d {

	private final String token;
	private final long expiresAt;

	public d(String token, long expiresAt) {
		this.token = token;
		this.expiresAt = expiresAt;
	}

	/** The access token. */
	public String a() {
		return token;
	}

	/** When it expires, in epoch milliseconds. */
	public long b() {
		return expiresAt;
	}
}
