/*
 * Holds one video row: id, URL, lock status, title, download status, local path and type, with
 * plain getters and setters and no validation. ListAdapterVideo and VideoActivity call
 * equalsIgnoreCase directly on the status getters, comparing with "unlock" or "lock" and with "6",
 * "DOWNLOADING" or "NOT_STARTED". Those status fields are therefore expected to be non-null.
 */
package com.pelsaria.afd.video;

public class VideoData {

	/**
	 * An int here, while ListAdapterVideo.startDownload parses the queued download ids from
	 * strings before comparing them with it.
	 */
	private int id;
	private String video_url;
	private String video_status;
	private String video_text;
	private String downloading_status;
	private String video_path;
	private String video_type;
	
	/**
	 * Takes every field, in the same order the fields are declared.
	 */
	public VideoData(int id, String video_url, String video_status,
			String video_text, String downloading_status, String video_path,
			String video_type) {
		super();
		this.id = id;
		this.video_url = video_url;
		this.video_status = video_status;
		this.video_text = video_text;
		this.downloading_status = downloading_status;
		this.video_path = video_path;
		this.video_type = video_type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getVideo_status() {
		return video_status;
	}

	public void setVideo_status(String video_status) {
		this.video_status = video_status;
	}

	public String getVideo_text() {
		return video_text;
	}

	public void setVideo_text(String video_text) {
		this.video_text = video_text;
	}

	public String getDownloading_status() {
		return downloading_status;
	}

	public void setDownloading_status(String downloading_status) {
		this.downloading_status = downloading_status;
	}

	public String getVideo_path() {
		return video_path;
	}

	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}

	public String getVideo_type() {
		return video_type;
	}

	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}

}
