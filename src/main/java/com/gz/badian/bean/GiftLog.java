/*
 * Holds one gift record: the user involved (id, name, sex, avatar URL), the gift (name and icon),
 * how many and in what unit, and when. All values are strings, so count is not numeric here.
 */
package com.gz.badian.bean;

public class GiftLog implements java.io.Serializable {

	private String sex;
	/**
	 * Measure word for count, stored apart from giftName.
	 */
	private String unit;
	private String count;
	private String headUrl;
	private String userName;
	private String giftIcon;
	private String userId;
	private String giftName;
	private String time;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGiftIcon() {
		return giftIcon;
	}

	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
