// Stand-in for the Weibo client's user profile; also the author of statuses and comments.
package com.weibo.client;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private final String id;
	private final String name;
	private final String gender;
	private final String description;
	private final String avatarUrl;

	/** Gender is "m" or "f". */
	public UserInfo(String id, String name, String gender, String description, String avatarUrl) {
		this.id = id;
		this.name = name;
		this.gender = gender;
		this.description = description;
		this.avatarUrl = avatarUrl;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getDescription() {
		return description;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
}
