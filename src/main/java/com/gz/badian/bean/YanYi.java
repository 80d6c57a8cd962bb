package com.gz.badian.bean;

/**
 * 演艺：parseYanYi 把掌声数 getapplause 存在 actor；酒吧页读 getGiftCount() 作掌声数
 */
public class YanYi implements java.io.Serializable {

	private String actor;
	private String address;
	private String category;
	private String city;
	private String country;
	private String cover;
	private String director;
	private String duration;
	private String imageUrl;
	private String language;
	private String name;
	private String rating;
	private String subtitle;
	private String tags;
	private String title;
	private String year;
	private String author;
	private String description;
	private String genre;
	private String id;
	private String location;
	private String price;
	private String publisherName;
	private String releaseDate;

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getAddress() {
		return address;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getGiftCount() {
		return actor;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getName() {
		return name;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

	public String getGenre() {
		return genre;
	}

	public String getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

}
