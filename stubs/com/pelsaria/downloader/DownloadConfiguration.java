// Stand-in for the maker's download library: settings passed to DownloadManager.init.
package com.pelsaria.downloader;

public class DownloadConfiguration {

	private int maxThreadNum = 3;
	private int threadNum = 1;

	/**
	 * How many downloads run at the same time (the size of the thread pool).
	 */
	public void setMaxThreadNum(int maxThreadNum) {
		this.maxThreadNum = maxThreadNum;
	}

	public int getMaxThreadNum() {
		return maxThreadNum;
	}

	/**
	 * Kept for callers; this stand-in fetches each file over one connection.
	 */
	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}

	public int getThreadNum() {
		return threadNum;
	}
}
