/*
 * Serializable value for one city; hot is false until setHot(true) is called, so a city built
 * without that flag counts as not hot.
 */
package com.gz.badian.bean;

/**
 * 城市：解析时存 id、名称和是否热门；城市列表读 getId()、getName() 和 isHot()
 */
public class City implements java.io.Serializable {

	private String id;
	private String name;
	private boolean hot;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setId(String id) {
		this.id = id;
	}

}
