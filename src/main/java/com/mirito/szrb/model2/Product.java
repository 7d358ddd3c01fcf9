/*
 * Carries a post's fields as a serializable bean. CardAdapter reads it: stock picks the card's
 * type drawables, subtitle gives the icon url, detail is rendered as HTML, date gives the cover
 * image source, and the sales-to-quantity ratio sets the cover's height. Level and rank fill the
 * date and time fields, and cover fills the location field. Beyond plain accessors, it formats a
 * relative time on demand and splits two "%%"-joined fields into lists.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.util.DisplayUtils;

/**
 * Serializable post record. The list-valued fields are stored as "%%"-separated text.
 */
public class Product implements Serializable {

	private String title;
	private String brand;
	private int price;
	private String category; 
	private String subtitle;
	private String description;
	private String detail;
	private String time;
	/**
	 * Holds the last result of getRelativeTime, overwritten on each successful call; no setter
	 * writes it.
	 */
	private String relativeTime;
	private String date;
	private String tag;
	private String cover;
	private double rating;
	private int stock;
	
	/**
	 * quantity and sales act as the cover's width and height proportion; CardAdapter divides by
	 * quantity only when both are non-zero.
	 */
	private int quantity;
	private int sales;
	
	/**
	 * tagsText and imagesText are the "%%"-joined sources of getTagList and getImageList.
	 */
	private String tagsText;
	private String imagesText;
	private String extraInfo;
	private String extraText;

    private double score;
    private String remark;

	private int level; 
	private int rank;

	public String getTitle() {
		return title;
	}
	
	public void setRating(double rating) {
		this.rating = rating;
	}
	
	public void setPrice(int price) {
		this.price = price;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}
	
	public void setScore(double score) {
		this.score = score;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}
	
	public String getDetail() {
		return detail;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public int getPrice() {
		return price;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setStock(int stock) {
		this.stock = stock;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setSales(int sales) {
		this.sales = sales;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getCategory() {
	    return category;
	}
	
	public void setCategory(String category) {
        this.category = category;
    }
	
	public int getLevel() {
		return level;
	}
	
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	public int getRank() {
		return rank;
	}
	
	public void setCover(String cover) {
		this.cover = cover;
	}
	
	public String getBrand() {
		return brand;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public int getStock() {
		return stock;
	}
	
	public void setTagsText(String tagsText) {
		this.tagsText = tagsText;
	}
	
	public String getCover() {
		return cover;
	}
	
	public void setImagesText(String imagesText) {
		this.imagesText = imagesText;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	public int getSales() {
		return sales;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public double getRating() {
		return rating;
	}
    
    private String note;
    
    public void setNote(String note) {
		this.note = note;
	}
    
    public double getScore() {
		return score;
	}
    
    private String memo;
    
    public void setMemo(String memo) {
		this.memo = memo;
	}
    
    public String getRemark() {
		return remark;
	}
	
	/**
	 * Splits a "%%"-separated text into a list; null when the text is empty.
	 */
	public List splitToList(String source){
		List list = null;
		if(StringUtils.isNotEmpty(source)){
			list = new ArrayList();
			// The split branch returns Arrays.asList, a fixed-size list backed by the array, so
			// unlike the one-element ArrayList below it cannot grow or shrink.
			if(source.contains("%%")){
				// "a%%b%%c" gives [a, b, c], and trailing empty segments are dropped, so "a%%"
				// gives [a].
				list = Arrays.asList(source.split("%%"));
			}else{
				list.add(source);
			}
		}
		return list;
	}
	
	public String getNote() {
		return note;
	}
	
	public String getMemo() {
		return memo;
	}
	
	/**
	 * Recomputes the relative time from the time on every call. If the conversion throws, the
	 * error is logged and the last computed value, possibly null, is returned.
	 */
	public String getRelativeTime() {
		try {
			// Runs on every call, so each CardAdapter bind formats the time afresh.
			relativeTime = DisplayUtils.formatRelativeTime(time);
		} catch (Exception e) {
			Logger.errorWithThrowable("", "", e);
		}
		return relativeTime;
	}
	
	/**
	 * Returns null when StringUtils.isNotEmpty rejects tagsText, so callers must check before
	 * iterating.
	 */
	public List getTagList(){
		return splitToList(tagsText);
	}
	
	public List getImageList(){
		return splitToList(imagesText);
	}

}
