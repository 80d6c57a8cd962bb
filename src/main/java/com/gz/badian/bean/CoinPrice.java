/*
 * Holds one coin pack as strings: gold count, price, id and volume. Only goldCount and price can
 * be read back here, because id and volume have setters only.
 */
package com.gz.badian.bean;

public class CoinPrice implements java.io.Serializable {

	private String goldCount;
	private String price;
	private String id;
	private String volume;

	public void setGoldCount(String goldCount) {
		this.goldCount = goldCount;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getGoldCount() {
		return goldCount;
	}

	public String getPrice() {
		return price;
	}

}
