// Stand-in for the ad attribution agent (not served by any registry): a plain stand-in that logs the
// calls it takes and sends nothing.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {

	public static void onResume(Context context) {
		Log.i("TeaAgent", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("TeaAgent", "onPause");
	}
}
