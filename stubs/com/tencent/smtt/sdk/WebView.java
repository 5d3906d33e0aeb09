// Stand-in for the X5 browser's WebView (not served by any registry): hands on to the platform WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

	public WebView(Context context) {
		super(context);
	}
}
