package com.sp.sdk.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * Every member is native, so the encoding and key rules are not in Java.
 */
public class ParamsUtils {

	public static native String encodeParams(HashMap<String, String> params)
			throws Throwable;

	public static native HashMap<String, String> getGeneralParams(Context conext);
	
	public static native String initGeneralKey(final String appKey,
			HashMap<String, String> extend);
	
}
