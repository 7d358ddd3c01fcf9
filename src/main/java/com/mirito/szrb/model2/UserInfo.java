/*
 * Serializable holder for one user's profile: id, name, description, gender, icon, and like, post
 * and reply counts. Every field is set and read through plain accessors with no checks, so
 * whatever the parser or caller passes is stored as is. The int fields start at 0 until a setter
 * runs, so a profile missing a count reads as zero, not as absent.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;

public class UserInfo  implements Serializable{

	private String userId;
	private String userName;
	private String description;
	/**
	 * Kept as a raw int; nothing here limits its range or gives meaning to particular values.
	 */
	private int gender;
	private String icon;
	/**
	 * The three counts are not kept in step with any list; they hold whatever the caller last set.
	 */
	private int likeCount;
	private int postCount;
	private int replyCount;
	
	public String getUserId() {
		return userId;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the gender
	 */
	public int getGender() {
		return gender;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getPostCount() {
		return postCount;
	}

	/**
	 * @return the replyCount
	 */
	public int getReplyCount() {
		return replyCount;
	}

	
}
