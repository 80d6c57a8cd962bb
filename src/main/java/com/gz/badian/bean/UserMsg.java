/*
 * Carries one message record as eleven String fields read and written through plain accessors.
 * Nothing is parsed, defaulted or checked, so each field is null until its setter runs and then
 * holds exactly the text it was given.
 */
package com.gz.badian.bean;

/**
 * Every field is a String, so the whole record goes through Java serialization unchanged.
 */
public class UserMsg implements java.io.Serializable {

	private String content;
	private String time;
	/**
	 * The count is kept as text, so a caller that needs a number must parse it and must handle
	 * null or non-numeric values itself.
	 */
	private String unreadCount;
	private String userId;
	private String extra;
	private String receiver;
	private String sender;
	private String status;
	private String type;
	private String url;
	private String userName;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(String unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getExtra() {
		return extra;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getSender() {
		return sender;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

}
