/*
 * Plain bean for a titled link with a summary, image and date, all strings; unlike the other model
 * classes here, it does not implement Serializable.
 */
package com.mirito.szrb.model2;

public class SimpleInfo {
	private String title;
	private String summary;
	private String link;
	/**
	 * The explicit null matches the default every other field already has.
	 */
	private String image = null;
	private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
