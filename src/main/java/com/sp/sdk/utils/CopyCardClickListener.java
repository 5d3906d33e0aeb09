/*
 * Click handler that opens the in-app web view on the stored URL, titled with the "broadcast"
 * string resource and tagged "copyCard". WindowUtils attaches it to the popup's card button.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.view.View;

import com.sp.channel.activity.CommonWebView;
import com.sp.channel.utils.XResourceUtil;

final class CopyCardClickListener implements View.OnClickListener {
	final Context context;
	final private String url;
	CopyCardClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		CommonWebView.startCommonWebView(context, context.getString(XResourceUtil.getStringId(context, "broadcast")), url, "copyCard");
	}
}
