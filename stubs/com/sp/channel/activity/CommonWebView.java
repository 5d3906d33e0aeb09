// Stand-in for the maker's channel library (not served by any registry): a page shown in a web view.
package com.sp.channel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

public class CommonWebView extends Activity {

	public static void startCommonWebView(Context context, String title, String url, String tag) {
		Intent intent = new Intent(context, CommonWebView.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("tag", tag);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
