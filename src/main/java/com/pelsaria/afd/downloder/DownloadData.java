/*
 * Serializable so DownloadService can put a row into intent extras. The service updates status,
 * progress and the size text as download callbacks arrive, and both text getters derive their
 * labels from status alone.
 */
package com.pelsaria.afd.downloder;

import java.io.Serializable;

/**
 * One row of the downloading list. id is the audio or video id, dId the downloading row id.
 * Status: 0 not started, 1 connecting, 3 downloading, 4 paused, 5 failed, 6 complete.
 */
public class DownloadData implements Serializable {

	private String id;
	private String dId;
	private String name;
	private String image;
	private String url;
	private int status;
	private int progress;
	/**
	 * Empty, not null, until the first size report.
	 */
	private String downloadPerSize = "";

	public DownloadData(String id, String dId, String name, String image, String url, int status) {
		this.id = id;
		this.dId = dId;
		this.name = name;
		this.image = image;
		this.url = url;
		this.status = status;
		// Only a row built as complete (6) starts at 100; every other status starts at 0 until
		// setProgress is called.
		this.progress = status == 6 ? 100 : 0;
	}

	public String getId() {
		return id;
	}

	public String getdId() {
		return dId;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getDownloadPerSize() {
		return downloadPerSize;
	}

	public void setDownloadPerSize(String downloadPerSize) {
		this.downloadPerSize = downloadPerSize;
	}

	public String getStatusText() {
		// Code 0 and any unlisted code, such as 2, fall through to "Not Started".
		switch (status) {
		case 1:
			return "Connecting";
		case 3:
			return "Downloading";
		case 4:
			return "Paused";
		case 5:
			return "Failed";
		case 6:
			return "Complete";
		default:
			return "Not Started";
		}
	}

	public String getButtonText() {
		// Connecting and downloading both offer Pause; the default covers the same codes as
		// getStatusText's default.
		switch (status) {
		case 1:
		case 3:
			return "Pause";
		case 4:
			return "Resume";
		case 5:
			return "Retry";
		case 6:
			return "Play";
		default:
			return "Download";
		}
	}
}
