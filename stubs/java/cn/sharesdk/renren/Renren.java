// Stand-in for ShareSDK's Renren sign-in platform (see cn.sharesdk.framework.Platform).
package cn.sharesdk.renren;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Renren extends Platform {

	public static final String NAME = "Renren";

	@Override
	public String getName() {
		return NAME;
	}

	/** Renren nests sex ("MALE" or "FEMALE") in a "basicInformation" map. */
	@Override
	protected HashMap<String, Object> userInfo() {
		HashMap<String, Object> res = super.userInfo();
		HashMap<String, Object> basic = new HashMap<String, Object>();
		// Fixed here; ShareSDK reports the user's own sex.
		basic.put("sex", "FEMALE");
		res.put("basicInformation", basic);
		return res;
	}
}
