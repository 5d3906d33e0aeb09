package com.sp.sdk.core;

import android.content.Context;

import com.excelliance.kxqp.nat.NativeHelper;
import com.sp.channel.ChannelApplication;

import java.util.Map;

public class GameApplication extends ChannelApplication {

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

	@Override
	public native void onCreate();
}
