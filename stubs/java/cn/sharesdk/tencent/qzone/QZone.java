// Stand-in for ShareSDK's QQ空间 (QZone) sign-in platform (see cn.sharesdk.framework.Platform).
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class QZone extends Platform {

	public static final String NAME = "QZone";

	@Override
	public String getName() {
		return NAME;
	}

	/** QZone reports gender as "男" or "女". */
	@Override
	protected HashMap<String, Object> userInfo() {
		HashMap<String, Object> res = super.userInfo();
		// Fixed here; ShareSDK reports the user's own gender.
		res.put("gender", "男");
		return res;
	}
}
