/*
 * Holds one comment on a post: text, id and time as strings, with sender and receiver as full User
 * objects, so names and avatars come from those. id can be set but not read back here.
 */
package com.gz.badian.bean;

public class DynMsg implements java.io.Serializable {

	private String content;
	private String id;
	private User receiver;
	private User sender;
	private String time;

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReceiver(User receiver) {
		this.receiver = receiver;
	}

	public void setSender(User sender) {
		this.sender = sender;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public User getReceiver() {
		return receiver;
	}

	public User getSender() {
		return sender;
	}

	public String getTime() {
		return time;
	}

}
