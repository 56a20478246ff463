// Stand-in for the maker's download library: the state of one download, known by its url.
package com.pelsaria.downloader;

import java.io.File;

public class DownloadInfo {

	private final String url;
	private final File file;
	volatile long finished;
	/** -1 while the server has not told the size. */
	volatile long length = -1;

	DownloadInfo(String url, File file) {
		this.url = url;
		this.file = file;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public long getFinished() {
		return finished;
	}

	public long getLength() {
		return length;
	}

	/**
	 * Percent done, 0 while the length is unknown.
	 */
	public int getProgress() {
		long len = length;
		return len > 0 ? (int) (finished * 100 / len) : 0;
	}
}
