/*
 * Holds one selectable gift: id, name, price, icon, image, desc and a selected flag. getGiftId and
 * getUnit are aliases over id and desc, so setId and setDesc change them too. selected starts
 * false and changes only through setSelected.
 */
package com.gz.badian.bean;

public class LiWu implements java.io.Serializable {

	// CommonUtil.parseGiftList 填: desc=unit, image=typeid

	private String id;
	private String icon;
	private String desc;
	private String image;
	private String name;
	private String price;
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	// 礼物id
	public String getGiftId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	// 单位
	public String getUnit() {
		return desc;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
