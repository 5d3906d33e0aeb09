/*
 * Application subclass that calls a native hook before base attach. On create it publishes itself
 * through getInstance, loads sp_config.properties and derives the JRTT flag. It then starts the X5
 * web environment with a pre-init callback.
 */
package com.sp.sdk.core;

import android.content.Context;

import com.excelliance.kxqp.nat.NativeHelper;
import com.sp.channel.ChannelApplication;
import com.sp.sdk.utils.SDKManagerUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Map;

public class GameApplication extends ChannelApplication {

	/**
	 * Stays null until onCreate runs, so getInstance returns null before that.
	 */
	private static GameApplication sdkApplication;

	private Map<String, String> assetPropConfig;
	public Map<String, String> getAssetPropConfig() {
		return assetPropConfig;
	}

	private int jrttStatus = 0;

	public int getJrttType(){
		return jrttStatus;
	}

	public static GameApplication getInstance(){
		return sdkApplication;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		NativeHelper.onAttachBaseContext(base);
		super.attachBaseContext(base);
	}

	/**
	 * Keeps the settings file sp_config.properties; JRTT=1 turns TeaAgent on.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		sdkApplication = this;
		assetPropConfig = SDKManagerUtils.getAssetPropConfig(this, "sp_config.properties");
		// "1".equals handles a missing key: only "1" gives 1, and any other value or null gives 0.
		jrttStatus = "1".equals(assetPropConfig.get("JRTT")) ? 1 : 0;
		QbSdk.initX5Environment(this, new X5PreInitCallback(this));
	}
}
