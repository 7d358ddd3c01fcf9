// Stand-in for ShareSDK's Tencent Weibo sign-in and sharing platform (see cn.sharesdk.framework.Platform).
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class TencentWeibo extends Platform {

	public static final String NAME = "TencentWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** Tencent Weibo reports sex as an Integer, 1 male and 0 female. */
	@Override
	protected HashMap<String, Object> userInfo() {
		HashMap<String, Object> res = super.userInfo();
		// Fixed here; ShareSDK reports the user's own sex.
		res.put("sex", Integer.valueOf(1));
		return res;
	}
}
