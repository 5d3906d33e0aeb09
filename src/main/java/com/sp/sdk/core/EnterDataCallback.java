/*
 * Receives the outcome of the request that reports entering the game, on OkHttp's callback thread,
 * and keeps the context so that a success can be recorded in its preferences.
 */
package com.sp.sdk.core;

import android.content.Context;

import com.sp.channel.utils.XPreferenceUtil;
import com.sp.sdk.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class EnterDataCallback implements Callback {
    final SPGameSDK sdk;
    final Context context;

    EnterDataCallback(SPGameSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    /**
     * Uses the same log text as a non-2xx answer.
     */
    public void onFailure(Call call, IOException e) {
        LogUtil.e("response", "进入游戏发送失败");
    }

    /**
     * Only a 2xx response records "enter_data" as true. Failures and network errors just log and
     * leave the preference unchanged.
     */
    public void onResponse(Call call, Response response) throws IOException {
        if(response.isSuccessful()) {
            XPreferenceUtil.savePreference(this.context, "enter_data", true);
            LogUtil.e("response", "进入游戏发送成功");
        } else {
            LogUtil.e("response", "进入游戏发送失败");
        }
        // Closed on both branches so the connection is released; the body is never read.
        response.close();
    }
}
