/*
 * Holds one topic's id, title and image id, fixed by the constructor and read through getters.
 */
package com.pelsaria.afd.utility;

public class TopicData {

	private int id;
	private String topic_title;
	private int image_id;

	public TopicData(int id, String topic_title, int image_id) {
		this.id = id;
		this.topic_title = topic_title;
		this.image_id = image_id;
	}

	public int getId() {
		return id;
	}
	public String getTopic_title() {
		return topic_title;
	}
	public int getImage_id() {
		return image_id;
	}
}
