package com.gz.badian.bean;

public class City implements java.io.Serializable {

	private String code;
	private String name;
	private boolean selected;
	private boolean hot;
	private String id;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setId(String id) {
		this.id = id;
	}

}
