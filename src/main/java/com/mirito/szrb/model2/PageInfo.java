/*
 * Serializable page record with a title, creation and update times as strings, and raw lists of
 * pictures and comments. The list setters store the given list itself, so later changes to that
 * list show through the getters.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;
import java.util.List;

public class PageInfo implements Serializable {

	private String title;
    private String createTime;
	private String updateTime;
	private List pictures;
	private List comments;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
    public void setPictures(List pictures) {
        this.pictures = pictures;
    }
    public List getPictures() {
        return pictures;
    }
    public void setComments(List comments) {
        this.comments = comments;
    }
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

    public List getComments() {
        return comments;
    }
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	
}
