// Stand-in for the maker's download library: what a download reports, called on a worker thread.
package com.pelsaria.downloader;

import java.io.File;

public interface DownloadCallback {

	void onConnecting();

	void onProgress(long finished, long length, int progress);

	void onPaused(long finished, long length, int progress);

	void onCompleted(long finished, long length, File file);

	void onFailed(Exception e);
}
