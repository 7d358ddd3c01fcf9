// Stand-in for ShareSDK's entry point (a sign-in and sharing service that can't be had here):
// hands out one Platform object per platform name for the whole process.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Empty in this stub; ShareSDK's initSDK initialises the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			if (QZone.NAME.equals(name)) platform = new QZone();
			else if (TencentWeibo.NAME.equals(name)) platform = new TencentWeibo();
			else if (Renren.NAME.equals(name)) platform = new Renren();
			else if (SinaWeibo.NAME.equals(name)) platform = new SinaWeibo();
			else if (Email.NAME.equals(name)) platform = new Email();
			else if (Wechat.NAME.equals(name)) platform = new Wechat();
			else if (WechatMoments.NAME.equals(name)) platform = new WechatMoments();
			else return null;
			platforms.put(name, platform);
		}
		return platform;
	}
}
