/*
 * Holds one ad as strings: image URL, name, id, state and target advertUrl, where state has a
 * setter but no getter. It is Serializable, so it can travel as an Intent or Bundle extra.
 */
package com.gz.badian.bean;

public class Ad implements java.io.Serializable {

	private String imageUrl;
	private String name;
	private String id;
	private String state;
	private String advertUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setAdvertUrl(String advertUrl) {
		this.advertUrl = advertUrl;
	}

	public String getName() {
		return name;
	}

	public String getAdvertUrl() {
		return advertUrl;
	}

	public String getId() {
		return id;
	}

}
