/*
 * Plain data holder for one content row: an id, an image id, the id of the category it belongs to,
 * a name and a status string. The constructor sets all five fields together, and each field has
 * its own getter and setter that read or replace it without any checks.
 */
package com.pelsaria.afd.utility;

public class AppContentData {
	private int id;
	private int image_id;
	private int belong_category_id;
	private String content_name;
	private String content_status;

	/**
	 * Arguments follow the field order, and null strings are stored as given.
	 */
	public AppContentData(int id, int image_id, int belong_category_id, String content_name,
			String content_status) {
		super();
		this.id = id;
		this.image_id = image_id;
		this.belong_category_id = belong_category_id;
		this.content_name = content_name;
		this.content_status = content_status;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getImage_id() {
		return image_id;
	}
	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}
	public int getBelong_category_id() {
		return belong_category_id;
	}
	public void setBelong_category_id(int belong_category_id) {
		this.belong_category_id = belong_category_id;
	}
	public String getContent_name() {
		return content_name;
	}
	public void setContent_name(String content_name) {
		this.content_name = content_name;
	}
	public String getContent_status() {
		return content_status;
	}
	public void setContent_status(String content_status) {
		this.content_status = content_status;
	}	


}
