// Stand-in for the Weibo client's exception under its obfuscated name; com.weibo.client.
// WeiboException extends it, so a catch of either name catches what WeiboApi throws.
package com.b.a;

public class k extends Exception {

	public k(String message) {
		super(message);
	}
}
