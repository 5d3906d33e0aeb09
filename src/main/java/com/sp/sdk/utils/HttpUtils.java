/*
 * Fetches a remote plugin config over OkHttp and copies its fields into the InnerController
 * singleton, and separately checks for Wi-Fi. loadConfig builds the URL from the asset properties
 * and the installed core's version, runs the request on the calling thread and hands the body to
 * parseConfig, which fills the controller. Any failure along the way is logged and swallowed.
 */
package com.sp.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.sp.channel.http.OkHttp;
import com.sp.sdk.core.GameApplication;
import com.sp.sdk.core.InnerController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

	private static final String TAG = "HttpUtils";

	public static boolean isWifiEnable(Activity activity) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no network, and the resulting
			// exception is caught, so no connection reads as false.
			return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
		} catch (Exception e) {
			return false;
		}
	}

	private static String getURL(Activity activity) throws Throwable {
		Map<String, String> config = GameApplication.getInstance().getAssetPropConfig();
		// A key missing from the properties is concatenated as the text "null". The version is 100
		// while no core file exists at IOUtils.getDestPath.
		return config.get("BASE_URL") + "/sdk/plugin_config?game=" + config.get("GAME_ID")
				+ "&version=" + SDKManagerUtils.getSDKVersion(activity);
	}

	/**
	 * Fetches the shell's init config. On a failure InnerController keeps what it had.
	 */
	public static void loadConfig(final Activity activity) {
		try {
			Request request = new Request.Builder().url(getURL(activity)).build();
			// execute() blocks until the response arrives, so this must not run on the main
			// thread.
			Response response = OkHttp.getInstance(activity).getClient().newCall(request).execute();
			if (!response.isSuccessful()) {
				response.close();
				throw new IOException("HTTP " + response.code());
			}
			parseConfig(response.body().string());
		} catch (Throwable e) {
			Log.e(TAG, "loadConfig failed", e);
		}
	}

	private static void parseConfig(String config) throws Throwable {
		// The JSON is parsed before any setter runs, so a malformed body throws here and leaves
		// the controller untouched.
		JSONObject json = new JSONObject(config);
		InnerController controller = InnerController.getInstance();
		controller.setInitJson(config);
		controller.setForce(json.optInt("force"));
		controller.setUpdatePath(json.optString("update_path"));
		controller.setOutPackageNamePlugins(toList(json.optJSONArray("out_package_plugins")));
		controller.setOutActivityNamePlugins(toList(json.optJSONArray("out_activity_plugins")));
	}

	private static List<String> toList(JSONArray array) {
		List<String> list = new ArrayList<String>();
		// optJSONArray gives null for a missing or non-array field, and the null check then yields
		// an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}
}
