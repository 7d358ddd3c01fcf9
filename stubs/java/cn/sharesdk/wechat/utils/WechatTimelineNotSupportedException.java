// Stand-in for ShareSDK's error when the WeChat client cannot post to Moments (passed to onError).
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Throwable {
}
