package com.sp.sdk.utils;

public class StringManagerUtils {
	/**
	 * True for null, "" and blank text.
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}
}
