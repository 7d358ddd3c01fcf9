// Stand-in for the Weibo client's status model under its third name (see com.b.a.a.b); every
// status WeiboApi hands out is one of these.
package com.weibo.client.model;

public class Status extends com.microblog.api.model.Status {

	public String getThumbnailUrl() {
		return thumbnailPic;
	}

	public String getPictureUrl() {
		return originalPic;
	}

	public boolean isFavorited() {
		return favorited;
	}

	@Override
	public Status getRetweetedStatus() {
		return (Status) retweeted;
	}
}
