/*
 * Holds one ebook row: a numeric id, the title shown in the list, and the file name used both in
 * the "ebook" assets and at the external storage root. Its status string is compared with "lock"
 * and "unlock", ignoring case, by the activity and the adapter.
 */
package com.pelsaria.afd.ebook;

public class EbookData {
	
	private int id;
	private String ebook_text;
	private String ebook_path;
	private String ebook_status;
	
	
	public EbookData(int id, String ebook_text, String ebook_path,String ebook_status) {
		super();
		this.id = id;
		this.ebook_text = ebook_text;
		this.ebook_path = ebook_path;
		this.ebook_status = ebook_status;
	}
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getEbook_text() {
		return ebook_text;
	}
	public void setEbook_text(String ebook_text) {
		this.ebook_text = ebook_text;
	}
	public String getEbook_path() {
		return ebook_path;
	}
	public void setEbook_path(String ebook_path) {
		this.ebook_path = ebook_path;
	}
	public String getEbook_status() {
		return ebook_status;
	}
	public void setEbook_status(String ebook_status) {
		this.ebook_status = ebook_status;
	}

}
