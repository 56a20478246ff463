package com.pelsaria.afd.utility;

/**
 * One row of the share table: its id and the count stored in the sid column.
 */
public class ShareData {

	private int id;
	private int count;

	public ShareData(int id, int count) {
		this.id = id;
		this.count = count;
	}

	public int getId() {
		return id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
