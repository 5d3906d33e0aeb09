// Stand-in for the maker's channel library (not served by any registry).
// The channel's sign-in is a plain stand-in: it answers the signed-in account that the settings name
// (LOGIN_ACCOUNT); its billing answers unpaid; every lifecycle call is taken and does nothing.
package com.sp.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.channel.callback.ChExitListener;
import com.sp.channel.callback.ChInitCallback;
import com.sp.channel.callback.ChLoginCallback;
import com.sp.channel.callback.ChLogoutCallback;
import com.sp.channel.callback.ChPayCallback;
import com.sp.channel.entity.ConfigParams;
import com.sp.channel.entity.XLoginResponse;
import com.sp.channel.entity.XPayOrder;

import java.util.UUID;

public class SPChannelAPI {
	private static final SPChannelAPI instance = new SPChannelAPI();
	private ConfigParams configParams;
	private ChLogoutCallback logoutCallback;

	public static SPChannelAPI getInstance() {
		return instance;
	}

	public void init(Activity activity, ConfigParams params, ChInitCallback callback) {
		configParams = params;
		callback.onResult(1, "初始化成功");
	}

	/**
	 * The account that the settings name, with a new session id; failure when none is named.
	 */
	public XLoginResponse signIn() {
		String account = configParams == null ? null : configParams.getString("LOGIN_ACCOUNT");
		if (account == null || account.isEmpty()) {
			return new XLoginResponse(0, "登录失败", null, null);
		}
		return new XLoginResponse(1, "登录成功", account, UUID.randomUUID().toString());
	}

	public void login(Activity activity, ChLoginCallback callback) {
		callback.onResult(signIn());
	}

	public void pay(Activity activity, String orderId, String productName, String amount, String productID,
					ChPayCallback callback) {
		callback.onResult(new XPayOrder(0, "未支付"));
	}

	public void setGameData(Activity activity, String serverId, String roleId, String roleName, int type) {
	}

	public void setLogoutListener(ChLogoutCallback callback) {
		logoutCallback = callback;
	}

	public void logout() {
		if (logoutCallback != null) {
			logoutCallback.onResult(1, "注销成功");
		}
	}

	/**
	 * The channel's exit dialog, answered with a confirm.
	 */
	public void exit(Activity activity, ChExitListener listener) {
		listener.onExit(1, "退出游戏");
	}

	public void exit() {
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onBackPressed(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}
}
