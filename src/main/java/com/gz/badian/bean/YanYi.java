/*
 * Carries one performance record of twenty-four String fields through plain accessors, with no
 * parsing, defaults or checks. The applause, flower, drink and popularity counts are all kept as
 * text. Look-alike fields such as city and cityName, address and streetAddress, or imageUrl,
 * coverUrl and picUrl are separate storage, so writing one never fills another.
 */
package com.gz.badian.bean;

/**
 * 演艺：parseYanYi 把掌声数 getapplause 存在 applauseCount；酒吧页读 getApplauseCount() 作掌声数
 */
public class YanYi implements java.io.Serializable {

	/**
	 * The field is null until it is set, and as text it may hold anything the source sent, so
	 * parse it defensively before doing arithmetic on it.
	 */
	private String applauseCount;
	private String address;
	private String mucName;
	private String city;
	/**
	 * mcId, mcName, mcHeadUrl and mcStream form their own set apart from userId and name, and
	 * filling one set does not fill the other.
	 */
	private String mcId;
	private String state;
	private String userId;
	private String subdomain;
	private String imageUrl;
	private String coverUrl;
	private String name;
	private String roomName;
	/**
	 * popularity is a String like the other counts, so compare records only after parsing it: as
	 * strings, "9" sorts after "10".
	 */
	private String popularity;
	private String mcHeadUrl;
	private String id;
	private String streetAddress;
	private String mcStream;
	private String mcName;
	/**
	 * flowerCount and drinkCount follow the same rule as applauseCount: they are text, null until
	 * set, and parsed by the reader.
	 */
	private String flowerCount;
	private String partner;
	private String drinkCount;
	private String roomId;
	private String cityName;
	private String picUrl;

	public String getApplauseCount() {
		return applauseCount;
	}

	public void setApplauseCount(String applauseCount) {
		this.applauseCount = applauseCount;
	}

	public String getAddress() {
		return address;
	}

	public String getMucName() {
		return mucName;
	}

	public void setMucName(String mucName) {
		this.mucName = mucName;
	}

	public String getCity() {
		return city;
	}

	public String getMcId() {
		return mcId;
	}

	public void setMcId(String mcId) {
		this.mcId = mcId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSubdomain() {
		return subdomain;
	}

	public void setSubdomain(String subdomain) {
		this.subdomain = subdomain;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getName() {
		return name;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getPopularity() {
		return popularity;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public String getMcHeadUrl() {
		return mcHeadUrl;
	}

	public void setMcHeadUrl(String mcHeadUrl) {
		this.mcHeadUrl = mcHeadUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

	public void setMcStream(String mcStream) {
		this.mcStream = mcStream;
	}

	public void setMcName(String mcName) {
		this.mcName = mcName;
	}

	public void setFlowerCount(String flowerCount) {
		this.flowerCount = flowerCount;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setDrinkCount(String drinkCount) {
		this.drinkCount = drinkCount;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getMcStream() {
		return mcStream;
	}

	public String getMcName() {
		return mcName;
	}

	public String getFlowerCount() {
		return flowerCount;
	}

	public String getPartner() {
		return partner;
	}

	public String getDrinkCount() {
		return drinkCount;
	}

	public String getCityName() {
		return cityName;
	}

	public String getPicUrl() {
		return picUrl;
	}

}
