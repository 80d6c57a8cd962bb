/*
 * Holds one user's profile, login data and last server result. Several accessors are aliases:
 * getUserName returns nickname, setAvatarUrl writes headUrl and setXingZuo writes constellation,
 * so each pair always shows the same value. Other code keys on userId, for example ZanRunnable's
 * request and the per-user preferences key in MsgListAdapter, while id is a separate field. id,
 * name, images, address and type have getters; of these only address has a setter here, and
 * imageUrl has a setter but no getter.
 */
package com.gz.badian.bean;

import java.util.List;

/**
 * 用户：parseUser 存 userId=userid、nickname=name、headUrl=userpic、password=encryptedPassword、token=sessionKey 等；
 * getUserName 读 nickname（名字），setXingZuo 写 constellation（星座），setAvatarUrl 写 headUrl（头像）
 */
public class User implements java.io.Serializable {

	/**
	 * Also written by setAvatarUrl, so whichever of setHeadUrl and setAvatarUrl runs last wins.
	 */
	private String headUrl;
	/**
	 * Shared by getNickname and getUserName; ZanRunnable sends it as the name parameter.
	 */
	private String nickname;
	private String distance;
	private String birthday;
	private String company;
	private String signature;
	private String interest;
	private String deviceId;
	private String id;
	/**
	 * images and photos are separate lists; only photos has a setter here, and it stores the
	 * caller's list by reference.
	 */
	private List<Image> images;
	private String resultMessage;
	private String address;
	private String name;
	/**
	 * ZanRunnable compares this with the post author's id, so a like on one's own post sends no
	 * chat notice.
	 */
	private String userId;
	private String resultCode;
	private String password;
	private List<Image> photos;
	/**
	 * Also written by setXingZuo, so the last of the two setters wins.
	 */
	private String constellation;
	private String phoneModel;
	private String sex;
	private String loginName;
	private String type;
	/**
	 * A string, not a boolean; its values are not checked here.
	 */
	private String frozen;
	private String token;
	private String imageUrl;

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getId() {
		return id;
	}

	public List<Image> getImages() {
		return images;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<Image> getPhotos() {
		return photos;
	}

	public void setPhotos(List<Image> photos) {
		this.photos = photos;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getType() {
		return type;
	}

	public String getFrozen() {
		return frozen;
	}

	public void setFrozen(String frozen) {
		this.frozen = frozen;
	}

	public String getUserName() {
		return nickname;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.headUrl = avatarUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setXingZuo(String xingZuo) {
		this.constellation = xingZuo;
	}

}
