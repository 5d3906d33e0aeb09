package com.sp.sdk.logic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

/**
 * Shows the icon of the installed app named by its package name, else this app's icon.
 */
public class AppIconLoader2 {
	public static void loadBitmap(ImageView imageView, String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			imageView.setImageDrawable(pm.getApplicationIcon(packageName));
		} catch (Exception e) {
			imageView.setImageDrawable(context.getApplicationInfo().loadIcon(pm));
		}
	}
}
