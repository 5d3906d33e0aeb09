/*
 * Keeps the float button's position and side under three fixed XPreferenceUtil keys; each getter
 * reads back what saveFloatPosition last stored.
 */
package com.sp.sdk.utils;

import android.content.Context;

import com.sp.channel.utils.XPreferenceUtil;

/**
 * The float button's saved position and side.
 */
public class PreferebceManager {
	private Context context;

	public PreferebceManager(Context context) {
		this.context = context;
	}

	/**
	 * Before any save this returns the 0 default; the stored value is read back as a Float, the
	 * type saveFloatPosition writes.
	 */
	public float getFloatX() {
		return (Float) XPreferenceUtil.getPreference(context, "float_x", 0f);
	}

	public float getFloatY() {
		return (Float) XPreferenceUtil.getPreference(context, "float_y", 0f);
	}

	public boolean isDisplayRight() {
		return (Boolean) XPreferenceUtil.getPreference(context, "float_right", false);
	}

	public void saveFloatPosition(float x, float y, boolean isRight) {
		XPreferenceUtil.savePreference(context, "float_x", x);
		XPreferenceUtil.savePreference(context, "float_y", y);
		XPreferenceUtil.savePreference(context, "float_right", isRight);
	}
}
