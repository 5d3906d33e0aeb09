package com.sp.sdk.utils;

import android.app.Activity;
import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

	/**
	 * Holds the same value as SDKManagerUtils.CORE_NAME, but this one is not final and can be
	 * reassigned.
	 */
	public static String CORE_NAME = "spsdk_core";

	public static native void in2out(InputStream in, OutputStream out);

	public static native void copyCore(Activity activity);

	public static native void copyCore(Context context, String rawid);

	public static native String getDestPath(Context context);
	public static native String getTempPath(Context context);

	/**
	 * Copies one file to another path, creating missing parent directories first so that opening
	 * the output cannot fail for lack of them.
	 */
	public static void writeToFile(String fileName, String destFileName)
			throws Throwable {
		try {
			InputStream in = new FileInputStream(fileName);
			File file = new File(destFileName);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			OutputStream os = new FileOutputStream(destFileName);
			// The byte copy itself is done natively by in2out.
			in2out(in, os);
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Close resource
	 * 
	 * @param obj
	 */
	public static void closeCloseable(Closeable obj) {
		// A null argument is ignored and any exception thrown by close is swallowed.
		try {
			if (obj != null) {
				obj.close();
			}
		} catch (Exception e) {

		}
	}
}
