// Stand-in for the maker's channel library (not served by any registry): one SharedPreferences file.
package com.sp.channel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XPreferenceUtil {
	private static final String FILE_NAME = "sp_channel";

	/**
	 * Stores a String, Integer, Boolean, Long or Float under key; any other value is stored as its text.
	 */
	public static void savePreference(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}

	public static void setParam(Context context, String key, Object value) {
		savePreference(context, key, value);
	}

	/**
	 * Reads key with the type of defaultValue, which is returned when nothing is stored.
	 */
	public static Object getPreference(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		return sp.getString(key, (String) defaultValue);
	}
}
