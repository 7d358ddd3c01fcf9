package com.mirito.szrb.model2;

import java.io.Serializable;

/**
 * Serializable profile data. The address can be set but has no getter.
 */
public class ProfileInfo implements Serializable {
	private String name;
	private String phone;
	private String address;
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
}
