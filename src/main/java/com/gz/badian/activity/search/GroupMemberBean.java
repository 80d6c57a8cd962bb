/*
 * Row model for the city picker. It holds the city id, the display name and the sort letter ("0"
 * for hot cities, "A" to "Z", or "#") used for ordering, titles and side-bar jumps.
 */
package com.gz.badian.activity.search;

public class GroupMemberBean {
	private String name;
	private String id;
	private String sortLetter;

	public final String getId() {
		return this.id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getSortLetter() {
		return this.sortLetter;
	}

	public final void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

}
