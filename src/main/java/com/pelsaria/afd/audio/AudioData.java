/*
 * Holds one audio row from the database: its id, source URL, display text, lock status, download
 * status and local file path, with a getter and setter for each.
 */
package com.pelsaria.afd.audio;

public class AudioData {

	private int id;
	private String audio_url;
	private String audio_text;
	/**
	 * Compared case-insensitively with 'unlock' and 'lock' by the activity and the adapter.
	 */
	private String audio_status;
	/**
	 * The adapter compares it with '6', 'NOT_STARTED' and 'DOWNLOADING' to choose the icon and the
	 * tap action.
	 */
	private String downloading_status;
	private String audio_path;
	
	/**
	 * Argument order differs from field order: status comes before text, so callers pass (id, url,
	 * status, text, downloading status, path).
	 */
	public AudioData(int id, String audio_url,String audio_status,String audio_text,String downloading_status,String audio_path) {
		
		this.downloading_status=downloading_status;
		this.id=id;
		this.audio_text=audio_text;
		this.audio_url = audio_url;
		this.audio_path=audio_path;
		this.audio_status=audio_status;
	}
	public String getAudio_path() {
		return audio_path;
	}
	public void setAudio_path(String audio_path) {
		this.audio_path = audio_path;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAudio_url() {
		return audio_url;
	}
	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}
	public String getAudio_status() {
		return audio_status;
	}
	public void setAudio_status(String audio_status) {
		this.audio_status = audio_status;
	}
	public String getAudio_text() {
		return audio_text;
	}
	public void setAudio_text(String audio_text) {
		this.audio_text = audio_text;
	}
	public String getDownloading_status() {
		return downloading_status;
	}
	public void setDownloading_status(String downloading_status) {
		this.downloading_status = downloading_status;
	}
	
}
