package com.gz.badian.bean;

public class LiWu implements java.io.Serializable {

	// CommonUtil.parseGiftList 填: code=id, price=name, title=price, count=pic_url, desc=unit, image=typeid

	private String code;
	private String count;
	private String desc;
	private String image;
	private String price;
	private String title;
	private boolean sent;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	// 礼物id
	public String getGiftId() {
		return code;
	}

	// 图片 pic_url
	public String getIcon() {
		return count;
	}

	// 礼物id
	public String getId() {
		return code;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	// 名称
	public String getName() {
		return price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// 单位
	public String getUnit() {
		return desc;
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

}
