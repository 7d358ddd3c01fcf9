// Stand-in for ShareSDK's error when the WeChat client is not installed (passed to onError).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
