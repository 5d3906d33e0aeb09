/*
 * On a click, notifies the SDK's logout listener if one is set, broadcasts the
 * "com.cs.csgamesdk.logout" action, then removes the popup through WindowUtils.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sp.sdk.core.SPGameSDK;

final class LogoutClickListener implements View.OnClickListener {
	final Context context;
	LogoutClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (SPGameSDK.defaultSDK().getLogoutListener() != null) {
			SPGameSDK.defaultSDK().getLogoutListener().onLogout();
		}

		Intent outIntent = new Intent("com.cs.csgamesdk.logout");
		// The broadcast is sent whether or not a listener exists.
		context.sendBroadcast(outIntent);

		WindowUtils.hidePopupWindow();
	}
}
