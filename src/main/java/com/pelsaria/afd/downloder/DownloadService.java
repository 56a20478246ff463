/*
 * Handles three actions sent through the static helpers: start a download, pause one URL, or pause
 * all, each handed to the DownloadManager singleton. Every download callback ends in send with a
 * status code from DownloadData's list. send does its row updates, database writes and broadcast
 * on the main looper. A completed file's path is stored in the audio or video table before the
 * broadcast goes out, and START_NOT_STICKY means the system does not restart the service to
 * redeliver commands after killing it.
 */
package com.pelsaria.afd.downloder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelsaria.afd.utility.DatabaseHelper;
import com.pelsaria.downloader.DownloadCallback;
import com.pelsaria.downloader.DownloadManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Starts and pauses downloads through DownloadManager and reports every change to
 * DownloadingActivity by a local broadcast carrying the row's position in the downloading list
 * as it is now (rows added later move it down) and a copy of the row.
 */
public class DownloadService extends Service {

	public static final String ACTION_DOWNLOAD_BROAD_CAST = "com.aspsine.multithreaddownload.demo:action_download_broad_cast";
	public static final String EXTRA_POSITION = "extra_position";
	public static final String EXTRA_APP_INFO = "extra_app_info";
	private static final String ACTION_DOWNLOAD = "com.pelsaria.afd.action_download";
	private static final String ACTION_PAUSE = "com.pelsaria.afd.action_pause";
	private static final String ACTION_PAUSE_ALL = "com.pelsaria.afd.action_pause_all";
	private static final String EXTRA_URL = "extra_url";

	/**
	 * Posts send's work to the main thread, whichever thread DownloadManager calls back on.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static void intentDownload(Context context, int position, String url, DownloadData data) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction(ACTION_DOWNLOAD);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_APP_INFO, data);
		context.startService(intent);
	}

	public static void intentPause(Context context, String url) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction(ACTION_PAUSE);
		intent.putExtra(EXTRA_URL, url);
		context.startService(intent);
	}

	public static void intentPauseAll(Context context) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction(ACTION_PAUSE_ALL);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, a null action or an unknown action does nothing.
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			if (action.equals(ACTION_DOWNLOAD)) {
				download(intent.getStringExtra(EXTRA_URL),
						(DownloadData) intent.getSerializableExtra(EXTRA_APP_INFO));
			} else if (action.equals(ACTION_PAUSE)) {
				DownloadManager.getInstance().pause(intent.getStringExtra(EXTRA_URL));
			} else if (action.equals(ACTION_PAUSE_ALL)) {
				DownloadManager.getInstance().pauseAll();
			}
		}
		return START_NOT_STICKY;
	}

	private void download(final String url, final DownloadData data) {
		// getExternalFilesDir returns null when shared storage is unavailable, so internal storage
		// is the fallback. The file is named after the URL's last path segment, so two URLs ending
		// in the same name write the same file.
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = getFilesDir();
		}
		File file = new File(dir, Uri.parse(url).getLastPathSegment());
		DownloadManager.getInstance().download(url, file, new DownloadCallback() {

			public void onConnecting() {
				// Connecting and failure keep the row's last progress; failure also clears the
				// size text.
				send(data, 1, data.getProgress(), data.getDownloadPerSize(), null);
			}

			public void onProgress(long finished, long length, int progress) {
				send(data, 3, progress, Utils.getDownloadPerSize(finished, length), null);
			}

			public void onPaused(long finished, long length, int progress) {
				send(data, 4, progress, Utils.getDownloadPerSize(finished, length), null);
			}

			public void onCompleted(long finished, long length, File file) {
				send(data, 6, 100, Utils.getDownloadPerSize(finished, length), file);
			}

			public void onFailed(Exception e) {
				send(data, 5, data.getProgress(), "", null);
			}
		});
	}

	/**
	 * Runs on the main thread: records a completed file (mp3 as audio, as DownloadingActivity.play
	 * decides, anything else as video), then broadcasts a copy of the row with its new state.
	 */
	private void send(final DownloadData data, final int status, final int progress,
			final String downloadPerSize, final File file) {
		handler.post(new Runnable() {
			public void run() {
				data.setStatus(status);
				data.setProgress(progress);
				data.setDownloadPerSize(downloadPerSize);
				// The extension is whatever follows the URL's last dot, matched ignoring case:
				// ".../talk.MP3" goes to the audio table and ".../clip.mp4" to the video table.
				// The status is stored as the string "6".
				if (status == 6) {
					DatabaseHelper db = new DatabaseHelper(DownloadService.this);
					String url = data.getUrl();
					if (url.substring(url.lastIndexOf(".") + 1).equalsIgnoreCase("mp3")) {
						db.updateAudioStatus(data.getId(), data.getName(), "6", file.getAbsolutePath());
					} else {
						db.updateVideos(data.getId(), data.getName(), "6", file.getAbsolutePath());
					}
				}
				// The broadcast carries a new row rather than data, so receivers never hold the
				// object this service keeps changing.
				DownloadData copy = new DownloadData(data.getId(), data.getdId(), data.getName(), data.getImage(), data.getUrl(), status);
				copy.setProgress(progress);
				copy.setDownloadPerSize(downloadPerSize);
				// The list is read again on each event. The loop keeps the last row with the same
				// dId, and -1 is sent when the row is not listed.
				ArrayList<DownloadData> rows = new DatabaseHelper(DownloadService.this).getDownloadingList();
				int at = -1;
				for (int i = 0; i < rows.size(); i++) {
					if (rows.get(i).getdId().equals(data.getdId())) {
						at = i;
					}
				}
				Intent intent = new Intent(ACTION_DOWNLOAD_BROAD_CAST);
				intent.putExtra(EXTRA_POSITION, at);
				intent.putExtra(EXTRA_APP_INFO, copy);
				LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
			}
		});
	}

	/**
	 * Only started as a service; binding returns no interface.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
