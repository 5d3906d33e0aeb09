package com.sp.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKManagerUtils {
	public static final String TAG = "SDKManagerUtils";

	public static final String CORE_NAME = "spsdk_core";

	/**
	 * Returns null on any failure, which callers must handle.
	 */
	public static ApplicationInfo getApplicationInfo(Context context) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (Exception e) {
		}
		return appInfo;
	}

	/**
	 * If "sp_channel" is not a string, it is read as an int and turned into text; when absent,
	 * also from a host that declares no meta-data, Bundle.getInt gives 0, producing "0".
	 */
	public static String getChannel(Context context) {
		ApplicationInfo appInfo = getApplicationInfo(context);
		String channel = "";
		if (appInfo != null) {
			Bundle metaData = appInfo.metaData != null ? appInfo.metaData : new Bundle();
			channel = metaData.getString("sp_channel");
			if(channel == null){
				channel = "" + metaData.getInt("sp_channel");
			}
		}else{
			// This value is used only when the ApplicationInfo could not be loaded.
			channel = "qr1024";
		}
		return channel;
	}

	/**
	 * Returns 100 while no file exists at the destination path; otherwise the version is read from
	 * that file.
	 */
	public static int getSDKVersion(Context context) {
		int ver = 100;
		final String destPath = IOUtils.getDestPath(context);
		
		File destfile = new File(destPath);
		if (!destfile.exists()) {
			return ver;
		}

		ver = getDestVersion(destPath);
		return ver;
	}
	/**
	 * The core file holds its version as text; 100 when it can't be read.
	 */
	private static int getDestVersion(String destPath) {
		try {
			return readVersion(new FileInputStream(destPath));
		} catch (IOException e) {
			return 100;
		}
	}

	/**
	 * The version of the core bundled as the raw resource spsdk_core.
	 */
	public static int getAssetsVersion(Context context) {
		int rawId = context.getResources().getIdentifier(CORE_NAME, "raw", context.getPackageName());
		try {
			return readVersion(context.getResources().openRawResource(rawId));
		} catch (Exception e) {
			return 100;
		}
	}

	private static int readVersion(InputStream in) throws IOException {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			return Integer.parseInt(reader.readLine().trim());
		} catch (RuntimeException e) {
			return 100;
		} finally {
			IOUtils.closeCloseable(in);
		}
	}
	/**
	 * 获取包的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			return packInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Returns 0 if the package cannot be found.
			return 0;
		}
	}
	
	/** 
     * 获取ApplicationInfo的Meta属性值 
     */  
    public static String getMetaValues(Context context, String metaKey) {
        Bundle metaData = null;  
        String apiKey = metaKey;  
        try {  
            ApplicationInfo ai = context.getPackageManager()  
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
            if (null != ai) {  
                metaData = ai.metaData;  
            }  
            if (null != metaData) {  
                apiKey = metaData.get(metaKey).toString();  
            }  
        } catch (NameNotFoundException e) {  
        } catch (Exception e) {
		}  
        return apiKey;   
    }  

	/**
	 * Reads the properties file cfg from the assets; empty when it can't be read.
	 */
	public static Map<String, String> getAssetPropConfig(
			Context context, String cfg) {
		Map<String, String> config = new HashMap<String, String>();
		InputStream in = null;
		try {
			in = context.getAssets().open(cfg);
			Properties props = new Properties();
			props.load(new InputStreamReader(in, "UTF-8"));
			for (String name : props.stringPropertyNames()) {
				config.put(name, props.getProperty(name).trim());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeCloseable(in);
		}
		return config;
	}
}
