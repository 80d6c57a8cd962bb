/*
 * Holds one chat or system message, with several accessors acting as aliases over the same fields.
 * getAvatar and setText share content with getContent and setContent, getResource reads receiver,
 * and getFromName reads userName. Writing one of these changes what its aliases return, so a Msg
 * that carries an avatar in content cannot also carry message text.
 */
package com.gz.badian.bean;

public class Msg implements java.io.Serializable {

	private String content;
	private String extra;
	private String fromId;
	/**
	 * headText has a getter only here.
	 */
	private String headText;
	private String imageUrl;
	private String nickname;
	private String receiver;
	/**
	 * In the private-chat Msg built by MsgListAdapter, this holds the peer id.
	 */
	private String sender;
	private String status;
	private String time;
	/**
	 * toUserId and toUserName are separate from receiver and userId, each with its own getter and
	 * setter.
	 */
	private String toUserId;
	private String toUserName;
	private String type;
	private String url;
	private String userId;
	private String userName;
	/**
	 * title has a setter but no getter here.
	 */
	private String title;

	// 私聊对象的头像: FriendChatClickListener/SimiChatClickListener/MsgListAdapter 存在 content
	public String getAvatar() {
		return content;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	// 房间消息发送者昵称: YanYiBaDian1Activity 存在 userName
	public String getFromName() {
		return userName;
	}

	public String getHeadText() {
		return headText;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	// 私聊对象的昵称(jid 的 resource): 存在 receiver
	public String getResource() {
		return receiver;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getToUserId() {
		return toUserId;
	}

	public String getToUserName() {
		return toUserName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	// 欢迎语即消息内容(MultiMsgAdapter 读 getContent)
	public void setText(String text) {
		// Overwrites content, and with it the value getAvatar returns.
		this.content = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

}
