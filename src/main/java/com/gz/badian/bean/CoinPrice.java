package com.gz.badian.bean;

public class CoinPrice implements java.io.Serializable {

	private String change;
	private String price;
	private String symbol;
	private String volume;

	public void setChange(String change) {
		this.change = change;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getChange() {
		return change;
	}

	public String getPrice() {
		return price;
	}

}
