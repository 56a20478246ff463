/*
 * Plain data holder for one card: its id, the topic it belongs to, int values for the front image,
 * the back detail, the help text and two image ids, plus a name, a status and a bookmark status as
 * strings. The constructor sets all ten fields at once, and each getter or setter reads or
 * replaces one field without checks.
 */
package com.pelsaria.afd.utility;

public class CardsData {
	private int id;
	private int topic_id;
	private int card_image_front;
	private int card_detail_back;
	private String card_name;
	private int help_text;
	private String status;
	/**
	 * Kept as a free string like status; nothing here limits which values are allowed.
	 */
	private String bookmark_status;
	private int card_image_id;
	private int back_image_id;


	/**
	 * Arguments follow the field order, and seven of the ten are ints, so swapping two int
	 * arguments still compiles but silently stores the wrong values.
	 */
	public CardsData(int id, int topic_id, int card_image_front, int card_detail_back, String card_name,
			int help_text, String status,String bookmark_status,int card_image_id,int back_image_id) {
		super();
		this.id = id;
		this.topic_id = topic_id;
		this.card_image_front = card_image_front;
		this.card_detail_back = card_detail_back;
		this.card_name = card_name;
		this.help_text = help_text;
		this.status = status;
		this.bookmark_status=bookmark_status;
		this.card_image_id=card_image_id;
		this.back_image_id=back_image_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}

	public int getCard_image_front() {
		return card_image_front;
	}

	public void setCard_image_front(int card_image_front) {
		this.card_image_front = card_image_front;
	}

	public int getCard_detail_back() {
		return card_detail_back;
	}

	public void setCard_detail_back(int card_detail_back) {
		this.card_detail_back = card_detail_back;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public int getHelp_text() {
		return help_text;
	}

	public void setHelp_text(int help_text) {
		this.help_text = help_text;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBookmark_status() {
		return bookmark_status;
	}

	public void setBookmark_status(String bookmark_status) {
		this.bookmark_status = bookmark_status;
	}

	public int getCard_image_id() {
		return card_image_id;
	}

	public void setCard_image_id(int card_image_id) {
		this.card_image_id = card_image_id;
	}

	public int getBack_image_id() {
		return back_image_id;
	}

	public void setBack_image_id(int back_image_id) {
		this.back_image_id = back_image_id;
	}


}
