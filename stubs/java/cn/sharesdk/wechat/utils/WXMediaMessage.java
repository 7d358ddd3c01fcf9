// Stand-in for the WeChat SDK's message (as ShareSDK hands it on): carries one media object.
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {

	public interface IMediaObject extends Serializable {
	}

	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
