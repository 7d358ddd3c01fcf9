/*
 * Serializable bean for one news entry, with plain getters and setters and no logic.
 * ImageTextAdapter binds it: it loads the thumbnail from url rather than imageUrl, renders title
 * as HTML, and counts the "%%"-separated segments of category for its badge.
 */
package com.mirito.szrb.model2;

import java.io.Serializable;

public class NewsItem implements Serializable {
	private String id;
	private String title;
	private String author;
	private String url;
	private String summary;
	private String source;
	/**
	 * Publish time is kept as text, with no parsing in this class.
	 */
	private String publishTime;
	private String tags;

    /**
     * Has a setter but no getter here.
     */
    private String shareUrl;
	private String type;
    private String category;

	private String imageUrl;
	private String location;
	/**
	 * Has a getter but no setter here.
	 */
	private String content;
	private String extra;
	
	/**
	 * favorite and top have getters only, so within this class they keep their default of false.
	 */
	private boolean favorite;
	private boolean top;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUrl() {
		return url;
	}


    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    
    public String getCategory() {
        return category;
    }

	public void setUrl(String url) {
		this.url = url;
	}
    
    public String getSource() {
        return source;
    }
    
    public void setCategory(String category) {
        this.category = category;
    }

	public String getTags() {
		return tags;
	}

	public void setSource(String source) {
		this.source = source;
	}
	
    public String getPublishTime() {
        return publishTime;
    }

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	
    public String getType() {
        return type;
    }
    
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLocation() {
		return location;
	}

	public void setType(String type) {
		this.type = type;
	}
	
    public String getContent() {
        return content;
    }
	
	public void setLocation(String location) {
		this.location = location;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public boolean isTop() {
		return top;
	}

	public boolean isFavorite() {
		return favorite;
	}
}
