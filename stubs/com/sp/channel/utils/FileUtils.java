// Stand-in for the maker's channel library (not served by any registry): small text files.
package com.sp.channel.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

	public static String getMacAddressSavePath(Context context) {
		return new File(context.getFilesDir(), "sp_mac").getPath();
	}

	public static String getUniqueIDSavePath(Context context) {
		return new File(context.getFilesDir(), "sp_uid").getPath();
	}

	/**
	 * Replaces the file's content with text, creating missing folders; failures are only printed.
	 */
	public static void writeFile(String path, String text) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), String.valueOf(text).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file's text, or "" when it can't be read.
	 */
	public static String readFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}
}
