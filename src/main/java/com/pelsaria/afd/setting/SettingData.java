/*
 * Holds one setting row, made of an id, an image id and its text, fixed at construction and read
 * through getters.
 */
package com.pelsaria.afd.setting;

public class SettingData {

	private int id;
	private int image_id;
	private String setting_text;

	public SettingData(int id, int image_id, String setting_text) {
		this.id = id;
		this.image_id = image_id;
		this.setting_text = setting_text;
	}

	public int getId() {
		return id;
	}
	public int getImage_id() {
		return image_id;
	}
	public String getSetting_text() {
		return setting_text;
	}
}
