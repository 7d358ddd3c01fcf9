package com.mirito.szrb.model2;

import java.io.Serializable;

/**
 * Serializable comment number of an article. The commArticleId can be set but has no getter.
 */
public class ProfileInfo implements Serializable {
	private String articleId;
	private String number;
	private String commArticleId;
	public String getArticleId() {
		return articleId;
	}
	
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	
	public String getNumber() {
		return number;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	
	public void setCommArticleId(String commArticleId) {
		this.commArticleId = commArticleId;
	}
}
