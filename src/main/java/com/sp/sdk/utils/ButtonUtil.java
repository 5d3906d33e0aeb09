package com.sp.sdk.utils;

public class ButtonUtil {
	private static final long INTERVAL = 500;
	private static long lastClickTime;
	private static int lastId;

	/**
	 * True when the same view id was clicked less than 500 ms ago.
	 */
	public static synchronized boolean isFastDoubleClick(int id) {
		long time = System.currentTimeMillis();
		boolean fast = id == lastId && time - lastClickTime < INTERVAL;
		lastClickTime = time;
		lastId = id;
		return fast;
	}
}
