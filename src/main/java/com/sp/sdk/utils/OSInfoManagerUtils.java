/*
 * Gathers device facts for the SDK: CPU name and total memory from /proc files, available memory,
 * screen size and network type from system services, phone identity from TelephonyManager, and an
 * IPv4 address from the network interfaces. The MAC address and a random unique ID are cached in
 * files through FileUtils, so later calls return the stored value. testSystemUtils joins several
 * of these into one line.
 */
package com.sp.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.sp.channel.utils.FileUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class OSInfoManagerUtils {
	/**
	 * The processor's name from the kernel's CPU info ("Hardware", else "model name"); for a
	 * MediaTek part, its platform name. Build.HARDWARE when the file has neither.
	 */
	public static String getCpuType(Context context) {
		String cpu = "";
		try {
			BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
			String line;
			while ((line = br.readLine()) != null) {
				// Splits on the first colon only, so a value that contains colons stays whole; for
				// example "Hardware\t: Foo" gives key "Hardware" and value "Foo" after trimming.
				String[] pair = line.split(":", 2);
				if (pair.length == 2 && (pair[0].trim().equals("Hardware")
						|| (cpu.isEmpty() && pair[0].trim().equals("model name")))) {
					// A "Hardware" line always overwrites, while "model name" is kept only while
					// nothing is set yet, so when both lines are present the Hardware value wins
					// whichever comes first.
					cpu = pair[1].trim();
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A name is replaced only if it starts with "MT" in any letter case, and only when the
		// platform property is non-empty.
		if (cpu.toUpperCase().startsWith("MT") && !TextUtils.isEmpty(getMtkType())) {
			cpu = getMtkType();
		}
		// An empty result, for example when the file can't be read, falls back to Build.HARDWARE.
		return TextUtils.isEmpty(cpu) ? Build.HARDWARE : cpu;
	}

	/**
	 * The system property ro.mediatek.platform, or "".
	 */
	private static String getMtkType() {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			// SystemProperties is a hidden platform class reached by reflection; any failure,
			// including a missing class, yields "".
			return (String) properties.getMethod("get", String.class).invoke(null, "ro.mediatek.platform");
		} catch (Exception e) {
			return "";
		}
	}
	public static String getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// formatFileSize turns the byte count into a readable size string for the context's
		// locale.
		return Formatter.formatFileSize(context, mi.availMem);
	}

	public static String getTotalMemory(Context context) {
		long totalMemorySize = 0;
		String dir = "/proc/meminfo";
		try {
			FileReader fr = new FileReader(dir);
			BufferedReader br = new BufferedReader(fr, 8192);
			String memoryLine = br.readLine();
			// The first line of /proc/meminfo is MemTotal in kB; "MemTotal:  3834312 kB" splits on
			// whitespace into "MemTotal:", "3834312" and "kB", giving 3834312 × 1024 bytes.
			String[] array = memoryLine.split("\\s+");
			totalMemorySize = Integer.parseInt(array[1]) * 1024L;
			br.close();
		} catch (IOException e) {
			// On a read error the size stays 0.
			return Formatter.formatFileSize(context, totalMemorySize);
		}

		return Formatter.formatFileSize(context, totalMemorySize);
	}

	private static int[] getWidthAndHeightAndDensityArray(Context context) {
		// The cast requires an Activity; any other Context throws ClassCastException.
		DisplayMetrics dm = ((Activity) context).getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		int densityDpi = dm.densityDpi;
		// The order is width, height, then density in dpi; the getters below index into it.
		int[] array = { w_screen, h_screen, densityDpi };
		return array;
	}

	public static String getWidthAndHeightString(Context context) {
		// The metrics are read twice, once per side, giving for example "1080 X 2340".
		return getWidthAndHeightAndDensityArray(context)[0] + " X "
				+ getWidthAndHeightAndDensityArray(context)[1];
	}

	public static int getWidth(Context context) {
		return getWidthAndHeightAndDensityArray(context)[0];
	}

	public static int getHeight(Context context) {
		return getWidthAndHeightAndDensityArray(context)[1];
	}

	public static int getDensity(Context context) {
		return getWidthAndHeightAndDensityArray(context)[2];
	}

	public static String[] getInfo(Context context) {
		// 获取信息
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// These TelephonyManager calls need the phone-state permission, without which they throw
		// SecurityException, and they can return null. Each getter below re-reads all five values
		// and picks one index.
		String imei = tm.getDeviceId(); // 获取IMEI号
		String imsi = tm.getSubscriberId(); // 获取IMSI号
		String tel = tm.getLine1Number(); // 手机号
		String model = android.os.Build.MODEL;
		String brand = android.os.Build.BRAND;

		String[] saveinfos = { imei, imsi, tel, model, brand };
		return saveinfos;
	}

	public static String getIMEI(Context context) {
		return getInfo(context)[0];
	}

	public static String getIMSI(Context context) {
		return getInfo(context)[1];
	}

	public static String getPhoneNum(Context context) {
		return getInfo(context)[2];
	}

	public static String getPhoneModel(Context context) {
		return getInfo(context)[3];
	}

	public static String getPhoneBrand(Context context) {
		return getInfo(context)[4];
	}


	/**
	 * The first IPv4 address of the device's network interfaces, loopback left out; "" when none.
	 */
	public static String getPhoneIp() {
		try {
			// Interfaces and their addresses are walked in the order the platform returns them,
			// and IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	public static String getMacAddress(Context context) {
		String path = FileUtils.getMacAddressSavePath(context);
		String str = FileUtils.readFile(path);
		// An empty or unreadable cache file triggers a fresh read from WifiManager, which is then
		// written back so later calls reuse it.
		if (TextUtils.isEmpty(str)) {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			str = info.getMacAddress();
			// 写入手机
			FileUtils.writeFile(path, str);
		}
		return str;
	}

	public static String getUniqueID(Context context) {
		String path = FileUtils.getUniqueIDSavePath(context);
		String str = FileUtils.readFile(path);
		if (TextUtils.isEmpty(str)) {
			// A random UUID is generated and stored; later calls return the stored value as long
			// as the file reads back non-empty.
			str = UUID.randomUUID().toString();
			FileUtils.writeFile(path, str);
		}
		return str;

	}

	public static void closeCloseable(Closeable obj) {
		try {
			if (obj != null) {
				obj.close();
			}
		} catch (IOException e1) {
		}
	}

	/**
	 * One line of the device facts gathered here.
	 */
	public static String testSystemUtils(Context context) {
		// Each part is queried afresh, and the screen part needs an Activity context.
		return "cpu=" + getCpuType(context) + ", memory=" + getAvailMemory(context) + "/" + getTotalMemory(context)
				+ ", screen=" + getWidthAndHeightString(context) + ", ip=" + getPhoneIp()
				+ ", net=" + getCurrentNetType(context);
	}

	public static boolean isAppInstalled(Context context, String uri) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		List<PackageInfo> installedList = pm.getInstalledPackages(0);
		List<String> listPackageNames = new ArrayList<String>();
		if (installedList != null) {
			for (int i = 0; i < installedList.size(); i++) {
				PackageInfo info = installedList.get(i);
				listPackageNames.add(info.packageName);
			}
		}
		// Membership is an exact match on the package name, so uri must be a package name.
		if (listPackageNames.contains(uri)) {
			installed = true;
		} else {
			installed = false;
		}
		return installed;
	}

	/**
	 * "wifi", "2g", "3g", "4g", "5g" or "mobile" for another mobile network, "none" without a
	 * connected network.
	 */
	public static String getCurrentNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Mobile subtypes map to a generation; any other subtype, including an unknown one, falls
		// through to "mobile".
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2g";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return "3g";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4g";
			case TelephonyManager.NETWORK_TYPE_NR:
				return "5g";
			default:
				return "mobile";
		}
	}
}
