/*
 * Groups posts under a topic: a cover URL, a name, an id and its Dyn list, which is kept by
 * reference. id has only a setter.
 */
package com.gz.badian.bean;

import java.util.List;

public class DynTheme implements java.io.Serializable {

	private String cover;
	private String name;
	private List<Dyn> dynList;
	private String id;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Dyn> getDynList() {
		return dynList;
	}

	public void setDynList(List<Dyn> dynList) {
		this.dynList = dynList;
	}

	public void setId(String id) {
		this.id = id;
	}

}
