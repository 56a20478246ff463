/*
 * Holds one row as an id, an image id and an item name, fixed by the constructor and read through
 * getters.
 */
package com.pelsaria.afd;

public class HomeData {

	private int id;
	private int image_id;
	private String item_name;

	public HomeData(int id, int image_id, String item_name) {
		this.id = id;
		this.image_id = image_id;
		this.item_name = item_name;
	}

	public int getId() {
		return id;
	}
	public int getImage_id() {
		return image_id;
	}
	public String getItem_name() {
		return item_name;
	}
}
