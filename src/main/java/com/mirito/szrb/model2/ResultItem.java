/*
 * Serializable result entry that pairs identifying and status fields and a count with one nested
 * NewsItem, exposed through plain accessors only.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;

public class ResultItem implements Serializable{
	private String id;
	private String name;
	private String code;
	private String message;
	private int count;
	/**
	 * Stored by reference, since setItem does not copy it.
	 */
	private NewsItem item;
	
	public String getId() {
		return id;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setItem(NewsItem item) {
		this.item = item;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public int getCount() {
		return count;
	}
	public NewsItem getItem() {
		return item;
	}
	
	
}
