/*
 * Holds one request record: contact details (name, phone, email, address), content, count, remark,
 * type, state, and a start and end time. Every field is a string, so times and counts keep
 * whatever format the source used and are never checked here. id and name can be set but not read
 * back through this class.
 */
package com.gz.badian.bean;

public class FeiP implements java.io.Serializable {

	private String address;
	private String content;
	private String count;
	private String email;
	/**
	 * Independent of startTime; nothing here keeps the start before the end.
	 */
	private String endTime;
	private String phone;
	private String remark;
	private String startTime;
	private String state;
	private String type;
	private String id;
	private String name;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
