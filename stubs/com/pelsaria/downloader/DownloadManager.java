// Stand-in for the maker's download library: fetches urls into files over HTTP on a thread pool.
package com.pelsaria.downloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One download per url. A paused or failed download keeps its bytes and its DownloadInfo, and
 * download() with the same url continues it with a Range request. A completed download is
 * forgotten, so getDownloadProgress gives null for it.
 */
public class DownloadManager {

	private static DownloadManager instance;

	private ExecutorService executor;
	private final Map<String, DownloadInfo> infos = new HashMap<String, DownloadInfo>();
	private final Map<String, Task> tasks = new HashMap<String, Task>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public synchronized void init(Context context, DownloadConfiguration configuration) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(Math.max(1, configuration.getMaxThreadNum()));
		}
	}

	/**
	 * Starts or resumes the download of url into file. Does nothing while that url is already
	 * running.
	 */
	public synchronized void download(String url, File file, DownloadCallback callback) {
		if (tasks.containsKey(url)) {
			return;
		}
		if (executor == null) {
			init(null, new DownloadConfiguration());
		}
		DownloadInfo info = infos.get(url);
		if (info == null) {
			info = new DownloadInfo(url, file);
			infos.put(url, info);
		}
		Task task = new Task(info, callback);
		tasks.put(url, task);
		executor.execute(task);
	}

	public synchronized void pause(String url) {
		Task task = tasks.remove(url);
		if (task != null) {
			task.paused = true;
		}
	}

	public synchronized void pauseAll() {
		for (Task task : tasks.values()) {
			task.paused = true;
		}
		tasks.clear();
	}

	/**
	 * The state of a running, paused or failed download of url, or null for any other url.
	 */
	public synchronized DownloadInfo getDownloadProgress(String url) {
		return infos.get(url);
	}

	private synchronized void ended(Task task, boolean completed) {
		String url = task.info.getUrl();
		if (tasks.get(url) == task) {
			tasks.remove(url);
		}
		if (completed && infos.get(url) == task.info) {
			infos.remove(url);
		}
	}

	private class Task implements Runnable {

		final DownloadInfo info;
		final DownloadCallback callback;
		volatile boolean paused;

		Task(DownloadInfo info, DownloadCallback callback) {
			this.info = info;
			this.callback = callback;
		}

		public void run() {
			// A resume waits here until a pausing transfer of the same file has let go of it.
			synchronized (info) {
				if (paused) {
					callback.onPaused(info.finished, info.length, info.getProgress());
					return;
				}
				callback.onConnecting();
				HttpURLConnection connection = null;
				RandomAccessFile out = null;
				try {
					connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(30000);
					if (info.finished > 0) {
						connection.setRequestProperty("Range", "bytes=" + info.finished + "-");
					}
					int code = connection.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						info.finished = 0;
					} else if (code != HttpURLConnection.HTTP_PARTIAL) {
						throw new IOException("HTTP " + code + " for " + info.getUrl());
					}
					long contentLength = parseLength(connection.getHeaderField("Content-Length"));
					info.length = contentLength < 0 ? -1 : info.finished + contentLength;

					info.getFile().getParentFile().mkdirs();
					out = new RandomAccessFile(info.getFile(), "rw");
					out.setLength(info.finished);
					out.seek(info.finished);
					InputStream in = connection.getInputStream();
					byte[] buffer = new byte[8192];
					long lastReport = 0;
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						info.finished += read;
						if (paused) {
							out.close();
							callback.onPaused(info.finished, info.length, info.getProgress());
							return;
						}
						long now = System.currentTimeMillis();
						if (now - lastReport >= 300) {
							lastReport = now;
							callback.onProgress(info.finished, info.length, info.getProgress());
						}
					}
					out.close();
					if (info.length < 0) {
						info.length = info.finished;
					}
					ended(this, true);
					callback.onCompleted(info.finished, info.length, info.getFile());
				} catch (Exception e) {
					ended(this, false);
					callback.onFailed(e);
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException ignored) {
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}
	}

	private static long parseLength(String value) {
		try {
			return value == null ? -1 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
