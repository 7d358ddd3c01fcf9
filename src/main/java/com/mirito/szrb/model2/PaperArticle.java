package com.mirito.szrb.model2;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.util.DisplayUtils;

import java.io.Serializable;

/**
 * Serializable reply record whose time arrives as text and is turned into a relative time on demand.
 */
public class PaperArticle implements Serializable{
	
	private String title;
	private String pageName;
	private String pageNumber;
	private String imageUrl;
	private String articleId;
	private String author;
	private String source;
	private String subtitle;
	private String time;
	private String relativeTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setTime(String time) {
		this.time = time;
	}

	// Computed lazily on first access and cached afterwards
	public String getRelativeTime() {
		try {
			if (relativeTime == null) {
				// A failed conversion leaves relativeTime null, so the next call tries again instead of
				// caching the failure.
				relativeTime = DisplayUtils.formatRelativeTime(time);
			}
		} catch (Exception e) {
			// Conversion errors are logged and swallowed; callers get null rather than an exception.
			Logger.errorWithThrowable("", "", e);
		}
		return relativeTime;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
