package com.pelsaria.afd.downloder;

import java.util.Locale;

public class Utils {

	/**
	 * Megabytes done and in all, one decimal each, for example "1.2M/3.4M".
	 */
	public static String getDownloadPerSize(long finished, long length) {
		return String.format(Locale.US, "%.1fM/%.1fM", finished / 1048576f, length / 1048576f);
	}
}
