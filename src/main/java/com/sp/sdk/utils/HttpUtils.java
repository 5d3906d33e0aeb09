package com.sp.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class HttpUtils {

	private static final String TAG = "HttpUtils";

	/**
	 * Any failure, including having no active network at all, reports false rather than throwing.
	 */
	public static boolean isWifiEnable(Activity activity) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
		} catch (Exception e) {
			return false;
		}
	}

	private static native String getURL(Activity activity) throws Throwable;

	public static native void loadConfig(final Activity activity);

	private static native void parseConfig(String config) throws Throwable;
}
