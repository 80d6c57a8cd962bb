/*
 * Holds one post with its author, text, media and counters. Media come as separate fields per
 * kind: an image list, a sound URL with length and size, and a video URL with cover, length and
 * size, while mediaType is kept as given. All counts, lengths and sizes are strings, so any code
 * doing arithmetic on them must parse them first.
 */
package com.gz.badian.bean;

import java.util.List;

public class Dyn implements java.io.Serializable {

	private String address;
	private String joined;
	private String time;
	private String source;
	private String date;
	private String id;
	/**
	 * Stored by reference; setImages keeps the caller's list.
	 */
	private List<Image> images;
	private String soundLength;
	/**
	 * Holds the like state exactly as set; this class does not interpret it.
	 */
	private String zanType;
	private String roomId;
	private String commentCount;
	/**
	 * VideoClickListener treats a null or empty value as "no video" and ignores the click.
	 */
	private String videoUrl;
	private String content;
	private String soundUrl;
	/**
	 * Cover image handed to the video player as imgPath.
	 */
	private String videoImageUrl;
	/**
	 * MsgClickListener reads the author's id and nickname from here without a null check, so a
	 * post opened there needs a user set.
	 */
	private User user;
	private String mediaType;
	/**
	 * String form of the like count; ZanRunnable keeps its own running counts in the adapter's
	 * zanCounts map, keyed by post id.
	 */
	private String zanCount;
	private String videoSize;
	private String videoLength;
	private String soundSize;

	public String getAddress() {
		return address;
	}

	public String getJoined() {
		return joined;
	}

	public void setJoined(String joined) {
		this.joined = joined;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public String getSoundLength() {
		return soundLength;
	}

	public void setSoundLength(String soundLength) {
		this.soundLength = soundLength;
	}

	public String getZanType() {
		return zanType;
	}

	public void setZanType(String zanType) {
		this.zanType = zanType;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSoundUrl() {
		return soundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public String getVideoImageUrl() {
		return videoImageUrl;
	}

	public void setVideoImageUrl(String videoImageUrl) {
		this.videoImageUrl = videoImageUrl;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getZanCount() {
		return zanCount;
	}

	public void setZanCount(String zanCount) {
		this.zanCount = zanCount;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}

	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}

	public void setSoundSize(String soundSize) {
		this.soundSize = soundSize;
	}

}
