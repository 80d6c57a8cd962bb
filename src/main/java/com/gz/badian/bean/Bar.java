/*
 * Holds one bar's listing data: name, address, id, room id, average price, cover, phone, style,
 * distance and images. Numeric values such as avgPrice and distance stay strings, so any
 * formatting or comparison is up to the code that reads them.
 */
package com.gz.badian.bean;

import java.util.List;

public class Bar implements java.io.Serializable {

	private String name;
	private String address;
	private String id;
	/**
	 * Stored by reference: setImages keeps the caller's list, so later changes to that list show
	 * here.
	 */
	private List<Image> images;
	private String avgPrice;
	private String coverUrl;
	private String phone;
	private String style;
	/**
	 * Stored as given, with no unit attached and no parsing.
	 */
	private String distance;
	private String roomId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public String getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getDistance() {
		return distance;
	}

}
