// Stand-in for the Weibo client's exception (see com.b.a.k). The message ends in the service's
// JSON error body, e.g. 400 {"error":"...","error_code":20019}.
package com.weibo.client;

public class WeiboException extends com.b.a.k {

	public WeiboException(String message) {
		super(message);
	}
}
