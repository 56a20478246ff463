/*
 * Plain pair of an id and a bookmark id, set by the constructor and replaced only through the two
 * setters, with no checks.
 */
package com.pelsaria.afd.utility;

public class BookMarkData {

	private int id;
	private int bookmark_id;

	public BookMarkData(int id, int bookmark_id) {
		super();
		this.id = id;
		this.bookmark_id = bookmark_id;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getBookmark_id() {
		return bookmark_id;
	}
	public void setBookmark_id(int bookmark_id) {
		this.bookmark_id = bookmark_id;
	}
}
