// Stand-in for the maker's channel library (not served by any registry): short toasts.
package com.sp.channel.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void toastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
