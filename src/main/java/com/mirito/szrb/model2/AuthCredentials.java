package com.mirito.szrb.model2;

import java.io.Serializable;

/**
 * Serializable newspaper page from a <Page> of the page list; pageHtml starts null until set, and
 * id and date can be written but not read back here.
 */
public class AuthCredentials implements Serializable {

	private String id;
	private String cPageName;
	private String ePageName;
	private String date;
	private String pageHtml = null;

	public String getCPageName() {
		return cPageName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEPageName() {
		return ePageName;
	}

	public void setCPageName(String cPageName) {
		this.cPageName = cPageName;
	}

	public String getPageHtml() {
		return pageHtml;
	}

	public void setEPageName(String ePageName) {
		this.ePageName = ePageName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPageHtml(String pageHtml) {
		this.pageHtml = pageHtml;
	}

}
