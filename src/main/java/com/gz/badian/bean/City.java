package com.gz.badian.bean;

/**
 * 城市：解析时存 id、名称和是否热门；城市列表读 getName() 作 id、getCode() 作名称、isSelected() 作热门
 */
public class City implements java.io.Serializable {

	private String id;
	private String name;
	private boolean hot;

	public String getCode() {
		return name;
	}

	public String getName() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setId(String id) {
		this.id = id;
	}

}
