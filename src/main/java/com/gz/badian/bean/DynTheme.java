package com.gz.badian.bean;

import java.util.List;

public class DynTheme implements java.io.Serializable {

	private String cover;
	private String description;
	private List<Dyn> dynList;
	private String name;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<Dyn> getDynList() {
		return dynList;
	}

	public void setDynList(List<Dyn> dynList) {
		this.dynList = dynList;
	}

	public void setName(String name) {
		this.name = name;
	}

}
