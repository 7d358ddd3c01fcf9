/*
 * Serializable shop record with contact fields and optional photo and tag lists. The copy
 * constructor copies the four strings and gives the copy its own ArrayList for each non-null list.
 * Adding to or removing from one instance's list therefore leaves the other's alone, though the
 * elements themselves are shared.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopInfo implements Serializable{

	private String name;
	private String address;
	private String phone;
	private String city;
	private List photos = null;
	private List tags = null;
	
	public ShopInfo(){
		
	}
	
	public ShopInfo(ShopInfo info){
		setAddress(info.getAddress());
		setPhone(info.getPhone());
		setName(info.getName());
		setCity(info.getCity());
		
		// A null list stays null in the copy rather than becoming empty.
		if (info.getPhotos()!=null)
			setPhotos(new ArrayList(info.getPhotos()));
		if (info.getTags()!=null)
			setTags(new ArrayList(info.getTags()));
	}
	
	public String getName() {
		return name;
	}

	public void setPhotos(List photos) {
		this.photos = photos;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setTags(List tags) {
		this.tags = tags;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public List getPhotos() {
		return photos;
	}

	public String getCity() {
		return city;
	}

	public List getTags() {
		return tags;
	}

}
