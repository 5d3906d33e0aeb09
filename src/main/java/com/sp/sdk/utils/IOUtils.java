/*
 * File helpers around the bundled SDK core. copyCore streams a raw resource into the app's files
 * directory at getDestPath, using in2out for the byte copy and closeCloseable to release the
 * streams. Both paths derive from the public, non-final CORE_NAME, so changing it moves the
 * destination and temp files.
 */
package com.sp.sdk.utils;

import android.app.Activity;
import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

	public static String CORE_NAME = "spsdk_core";

	/**
	 * Copies all of in to out and closes both.
	 */
	public static void in2out(InputStream in, OutputStream out) {
		try {
			byte[] buffer = new byte[4096];
			int length;
			// read returns -1 only at end of stream, and each pass writes just the bytes read, so
			// a short final chunk is not padded. Errors are printed and swallowed, and both
			// streams are closed either way.
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeCloseable(in);
			closeCloseable(out);
		}
	}

	public static void copyCore(Activity activity) {
		copyCore(activity, CORE_NAME);
	}

	/**
	 * Copies the bundled core, the raw resource named rawid, to the dest path.
	 */
	public static void copyCore(Context context, String rawid) {
		try {
			// getIdentifier gives 0 for an unknown name; openRawResource then throws, and the
			// catch below prints it.
			int id = context.getResources().getIdentifier(rawid, "raw", context.getPackageName());
			// The destination always uses CORE_NAME, whatever rawid names.
			File dest = new File(getDestPath(context));
			dest.getParentFile().mkdirs();
			in2out(context.getResources().openRawResource(id), new FileOutputStream(dest));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getDestPath(Context context) {
		return context.getFilesDir() + "/plugin/" + CORE_NAME + ".apk";
	}

	public static String getTempPath(Context context) {
		return context.getFilesDir() + "/plugin/" + CORE_NAME + ".tmp";
	}

	public static void writeToFile(String fileName, String destFileName)
			throws Throwable {
		// The source is opened first, so a missing file throws before the destination directory is
		// created.
		InputStream in = new FileInputStream(fileName);
		File file = new File(destFileName);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		OutputStream os = new FileOutputStream(destFileName);
		// The byte copy itself is done by in2out.
		in2out(in, os);
	}

	/**
	 * Close resource
	 * 
	 * @param obj
	 */
	public static void closeCloseable(Closeable obj) {
		try {
			if (obj != null) {
				obj.close();
			}
		} catch (Exception e) {

		}
	}
}
