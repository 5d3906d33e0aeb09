/*
 * Hands an OkHttp reply to an SPCallback. A successful response gives its body text with code 203.
 * A network failure or a non-success status gives code 404.
 */
package com.sp.sdk.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class H5UrlCallback implements Callback {
    final SPGameSDK sdk;
    final SPCallback callback;

    H5UrlCallback(SPGameSDK sdk, SPCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    public void onFailure(Call call, IOException e) {
        this.callback.onFailure(404);
    }

    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            this.callback.onSuccess(203, response.body().string());
        } else {
            response.close();
            this.callback.onFailure(404);
        }
    }
}
