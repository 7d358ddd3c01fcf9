package com.mirito.szrb.model2;

import java.io.Serializable;

/**
 * A titled link handed to ImageViewer as the "data_model" extra.
 */
public class DataModel implements Serializable {
	private String title;
	private String url;

	/**
	 * There are no setters, so title and url stay as constructed; either may be null.
	 */
	public DataModel(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
