// Stand-in for the Weibo client's status model under its obfuscated name (the client is not served
// by any registry). com.microblog.api.model.Status and com.weibo.client.model.Status extend it:
// one object under the three names the app uses. WeiboApi fills the fields.
package com.b.a.a;

import com.weibo.client.UserInfo;

import java.io.Serializable;
import java.util.Date;

public class b implements Serializable {

	public long id;
	public String text;
	public Date createdAt;
	public UserInfo user;
	public String thumbnailPic;
	public String middlePic;
	public String originalPic;
	public b retweeted;
	public boolean favorited;
	public int repostsCount;
	public int commentsCount;

	/** The id. */
	public long b() {
		return id;
	}

	/** Whether the signed-in user has it among the favourites. */
	public boolean e() {
		return favorited;
	}

	/** The original-size picture URL, or null. */
	public String h() {
		return originalPic;
	}
}
