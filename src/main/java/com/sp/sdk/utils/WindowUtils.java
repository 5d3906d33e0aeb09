package com.sp.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * All state is static, so only one popup is tracked at a time.
 */
public class WindowUtils {
	private static View mView;
	private static Context mContext;
	private static WindowManager mWindowManager;
	public static Boolean isShown = false;

	/**
	 * 显示window
	 */
	public static native void showPopupWindow(Context context,String type, String point,String url);
	private static native View setUpView(Context context,String type,String url,String point);

	/**
	 * 隐藏window
	 */
	public static void hidePopupWindow() {
		// Clearing isShown turns a repeated call into a no-op. mView itself is left in place.
		if (isShown && null != mView) {
			mWindowManager.removeView(mView);
			isShown = false;
		}
	}

}
