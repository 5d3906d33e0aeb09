/*
 * Shows a single popup through WindowManager. Its view, context and window manager are held in
 * static fields so that hidePopupWindow can later remove it. showPopupWindow does nothing while
 * isShown is true. setUpView wires the card and logout buttons and starts a timer that hides the
 * bar, and LogoutClickListener calls hidePopupWindow.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sp.channel.utils.XResourceUtil;

public class WindowUtils {
	/**
	 * The one attached popup view, replaced on each show.
	 */
	private static View mView;
	private static Context mContext;
	private static WindowManager mWindowManager;
	public static Boolean isShown = false;

	/**
	 * 显示window
	 */
	public static void showPopupWindow(Context context,String type, String point,String url) {
		if (isShown) {
			return;
		}
		mContext = context;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mView = setUpView(context, type, url, point);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		params.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input keeps going to the window behind.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// isShown is set only after addView returns, so an add that throws leaves it false.
		mWindowManager.addView(mView, params);
		isShown = true;
	}

	/**
	 * type is the bar's title and point the message; the bar hides itself after 5 s.
	 */
	private static View setUpView(Context context,String type,String url,String point) {
		View view = LayoutInflater.from(context).inflate(XResourceUtil.getLayoutId(context, "sp_popup_window"), null);
		RelativeLayout bar = (RelativeLayout) view.findViewById(XResourceUtil.getId(context, "rl_popup_bar"));
		((TextView) view.findViewById(XResourceUtil.getId(context, "tv_popup_title"))).setText(type);
		((TextView) view.findViewById(XResourceUtil.getId(context, "tv_popup_point"))).setText(point);
		view.findViewById(XResourceUtil.getId(context, "btn_popup_card")).setOnClickListener(new CopyCardClickListener(context, url));
		view.findViewById(XResourceUtil.getId(context, "btn_popup_logout")).setOnClickListener(new LogoutClickListener(context));
		// The timer hides only the bar, not the whole window; the view stays attached until
		// hidePopupWindow runs.
		new HideViewTimer(5000, 1000, bar).start();
		return view;
	}

	/**
	 * 隐藏window
	 */
	public static void hidePopupWindow() {
		// Guarding on isShown makes a second call, for example from a later logout click, do
		// nothing.
		if (isShown && null != mView) {
			mWindowManager.removeView(mView);
			isShown = false;
		}
	}

}
