// Stand-in for the maker's channel library (not served by any registry): the settings, read by key.
package com.sp.channel.entity;

import java.util.Map;

public class ConfigParams {
	private final Map<String, String> params;

	public ConfigParams(Map<String, String> params) {
		this.params = params;
	}

	public String getString(String key) {
		return params.get(key);
	}

	/**
	 * 0 when the key is missing or not a number.
	 */
	public int getInt(String key) {
		try {
			return Integer.parseInt(params.get(key).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
