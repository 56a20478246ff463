package com.pelsaria.afd.downloder;

import java.util.Locale;

public class Utils {

	/**
	 * Megabytes done and in all, one decimal each, for example "1.2M/3.4M"; only the done part
	 * while the length is unknown (-1).
	 */
	public static String getDownloadPerSize(long finished, long length) {
		if (length < 0) {
			return String.format(Locale.US, "%.1fM", finished / 1048576f);
		}
		return String.format(Locale.US, "%.1fM/%.1fM", finished / 1048576f, length / 1048576f);
	}
}
