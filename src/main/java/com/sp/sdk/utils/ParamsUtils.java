package com.sp.sdk.utils;

import android.content.Context;
import android.os.Build;

import com.sp.sdk.core.SPGameSDK;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters every request carries, their URL-encoded form and their signature.
 */
public class ParamsUtils {

	/**
	 * "k1=v1&k2=v2", sorted by key, each key and value URL-encoded.
	 */
	public static String encodeParams(HashMap<String, String> params)
			throws Throwable {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * The context must be an Activity (the screen size is read from it).
	 */
	public static HashMap<String, String> getGeneralParams(Context context) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", OSInfoManagerUtils.getUniqueID(context));
		params.put("model", Build.MODEL);
		params.put("brand", Build.BRAND);
		params.put("os_version", Build.VERSION.RELEASE);
		params.put("screen", OSInfoManagerUtils.getWidthAndHeightString(context));
		params.put("net", OSInfoManagerUtils.getCurrentNetType(context));
		params.put("app_version", String.valueOf(SDKManagerUtils.getVersionCode(context)));
		params.put("channel", SDKManagerUtils.getChannel(context));
		params.put("sdk_version", String.valueOf(SPGameSDK.SDK_VERSION));
		params.put("game", SPGameSDK.defaultSDK().getGameParams().getGameId());
		return params;
	}

	/**
	 * The lower-case hex MD5 of encodeParams(extend) followed by the app key.
	 */
	public static String initGeneralKey(final String appKey,
			HashMap<String, String> extend) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((encodeParams(extend) + appKey).getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Throwable e) {
			throw new IllegalStateException(e);
		}
	}
}
