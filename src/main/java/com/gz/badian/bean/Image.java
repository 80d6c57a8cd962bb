/*
 * Holds one image's URL and id, plus height and width as strings. Height and width have setters
 * only, so only url and id can be read back.
 */
package com.gz.badian.bean;

public class Image implements java.io.Serializable {

	private String url;
	private String id;
	private String height;
	private String width;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWidth(String width) {
		this.width = width;
	}

}
