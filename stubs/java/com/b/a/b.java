// Stand-in for the Weibo client's answer to a code-for-token exchange (obfuscated name): the
// access token with the id of the user who signed in.
package com.b.a;

public class b extends d {

	private final String uid;

	public b(String token, long expiresAt, String uid) {
		super(token, expiresAt);
		this.uid = uid;
	}

	/** The signed-in user's id, for WeiboApi.fetchUserInfo. */
	public String c() {
		return uid;
	}
}
