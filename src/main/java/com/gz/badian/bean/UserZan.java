/*
 * Carries one record of fourteen String fields through plain accessors, with no parsing, defaults
 * or checks. dynId, dynUserId, dynUserName and dynContent are stored apart from the record's own
 * userId, name and content, so filling one set never fills the other.
 */
package com.gz.badian.bean;

/**
 * Every field is a String, so the whole record survives Java serialization unchanged.
 */
public class UserZan implements java.io.Serializable {

	private String dynUserName;
	private String type;
	private String dynId;
	private String imageUrl;
	private String dynUserId;
	/**
	 * state and type are free text, and nothing here limits which values they may hold.
	 */
	private String state;
	private String videoImageUrl;
	/**
	 * time is stored as given with no format enforced, so sorting by it only works if every writer
	 * uses the same sortable format.
	 */
	private String time;
	private String headUrl;
	private String dynContent;
	private String userId;
	private String name;
	private String sex;
	private String content;

	public String getDynUserName() {
		return dynUserName;
	}

	public void setDynUserName(String dynUserName) {
		this.dynUserName = dynUserName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDynId() {
		return dynId;
	}

	public void setDynId(String dynId) {
		this.dynId = dynId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDynUserId() {
		return dynUserId;
	}

	public void setDynUserId(String dynUserId) {
		this.dynUserId = dynUserId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVideoImageUrl() {
		return videoImageUrl;
	}

	public void setVideoImageUrl(String videoImageUrl) {
		this.videoImageUrl = videoImageUrl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getDynContent() {
		return dynContent;
	}

	public void setDynContent(String dynContent) {
		this.dynContent = dynContent;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
