// Stand-in for the Weibo client's status model under a second name (see com.b.a.a.b).
package com.microblog.api.model;

import com.weibo.client.UserInfo;

import java.util.Date;

public class Status extends com.b.a.a.b {

	public long getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public UserInfo getUser() {
		return user;
	}

	/** As text, ready for a button label. */
	public String getRepostsCount() {
		return String.valueOf(repostsCount);
	}

	/** As text, ready for a button label. */
	public String getCommentsCount() {
		return String.valueOf(commentsCount);
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public String getMiddlePic() {
		return middlePic;
	}

	public Status getRetweetedStatus() {
		return (Status) retweeted;
	}

	/** The reposted status's id, or -1 for an original status. */
	public long getRetweetedId() {
		return retweeted == null ? -1L : retweeted.id;
	}
}
