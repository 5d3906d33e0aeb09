// Stand-in for the maker's channel library (not served by any registry): GET and form POST through okhttp.
package com.sp.channel.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttp {
	private static OkHttp instance;
	private final OkHttpClient client = new OkHttpClient();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized OkHttp getInstance(Context context) {
		if (instance == null) {
			instance = new OkHttp();
		}
		return instance;
	}

	public OkHttpClient getClient() {
		return client;
	}

	public void get(String url, Map<String, String> params, OKHttpCallback callback) {
		HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			builder.addQueryParameter(e.getKey(), e.getValue());
		}
		enqueue(new Request.Builder().url(builder.build()).build(), callback);
	}

	public void post(String url, Map<String, String> params, OKHttpCallback callback) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			body.add(e.getKey(), String.valueOf(e.getValue()));
		}
		enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
	}

	/**
	 * A network error, a non-2xx status or an answer that doesn't parse reaches onFailure.
	 */
	private void enqueue(Request request, final OKHttpCallback callback) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(e);
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String body = response.body().string();
				final int code = response.code();
				handler.post(new Runnable() {
					@Override
					public void run() {
						Object parsed;
						try {
							if (code < 200 || code > 299) {
								throw new IOException("HTTP " + code);
							}
							parsed = callback.parse(body);
						} catch (Exception e) {
							callback.onFailure(e);
							return;
						}
						callback.onSuccess(body, parsed);
					}
				});
			}
		});
	}
}
