/*
 * Receives the reply to the role-data post made by SPGameSDK.setGameData and only logs the
 * outcome. The response is closed whether or not the status was successful, and a transport
 * failure is logged as well.
 */
package com.sp.sdk.core;

import com.sp.sdk.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RoleDataCallback implements Callback {
    final SPGameSDK sdk;

    RoleDataCallback(SPGameSDK sdk) {
        this.sdk = sdk;
    }

    public void onFailure(Call call, IOException e) {
        LogUtil.e("response", "进入游戏发送失败");
    }

    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            LogUtil.e("response", "角色数据发送成功");
        } else {
            LogUtil.e("response", "角色数据发送失败");
        }
        response.close();
    }
}
