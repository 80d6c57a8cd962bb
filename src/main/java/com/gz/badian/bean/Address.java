/*
 * Holds a venue location filled by CommonUtil.parseDynAddressList, with several getters acting as
 * aliases over the same four fields. getAddress and getCity both return city, getRoomId returns
 * province and getType returns district. Setting city therefore changes both getAddress and
 * getCity.
 */
package com.gz.badian.bean;

public class Address implements java.io.Serializable {

	// CommonUtil.parseDynAddressList 填: province=酒吧id, city=名称, district=合作(hezuo), street=详细地点

	private String city;
	private String district;
	private String province;
	private String street;

	// 地点名称
	public String getAddress() {
		return city;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	// 酒吧id
	public String getRoomId() {
		return province;
	}

	// 合作(hezuo)
	public String getType() {
		return district;
	}

	public void setStreet(String street) {
		this.street = street;
	}

}
