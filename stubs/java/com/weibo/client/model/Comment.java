// Stand-in for the Weibo client's comment model (see com.weibo.client.WeiboApi).
package com.weibo.client.model;

import com.weibo.client.UserInfo;

import java.util.Date;

/**
 * Holds one comment's id, author, text and creation time, set once.
 */
public class Comment {

	private final long id;
	private final UserInfo user;
	private final String text;
	private final Date createdAt;

	public Comment(long id, UserInfo user, String text, Date createdAt) {
		this.id = id;
		this.user = user;
		this.text = text;
		this.createdAt = createdAt;
	}

	public long getId() {
		return id;
	}

	public UserInfo getUser() {
		return user;
	}

	public String getText() {
		return text;
	}

	public Date getCreatedAt() {
		return createdAt;
	}
}
