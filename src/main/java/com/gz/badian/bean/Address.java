package com.gz.badian.bean;

public class Address implements java.io.Serializable {

	private String address;
	private String city;
	private String district;
	private String province;
	private String roomId;
	private String type;
	private String street;

	public String getAddress() {
		return address;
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

	public String getRoomId() {
		return roomId;
	}

	public String getType() {
		return type;
	}

	public void setStreet(String street) {
		this.street = street;
	}

}
