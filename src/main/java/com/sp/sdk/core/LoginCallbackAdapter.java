/*
 * Used on the channel login path: stores the response's username in SPGameSDK, then, when the game
 * gave a callback, hands it the code and message on the UI thread.
 */
package com.sp.sdk.core;

import com.sp.channel.callback.ChLoginCallback;
import com.sp.channel.entity.XLoginResponse;
import com.sp.sdk.core.callback.SPLoginCallback;

class LoginCallbackAdapter extends ChLoginCallback {
    final SPGameController controller;
    final SPLoginCallback callBack;

    LoginCallbackAdapter(SPGameController controller, SPLoginCallback callBack) {
        this.controller = controller;
        this.callBack = callBack;
    }

    @Override
    public void onResult(final XLoginResponse response) {
        // 设置用户名 判断支付来源
        SPGameSDK.defaultSDK().setUsername(response.getUsername());
        // 回调
        if (callBack != null) {
            controller.mGameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(response.getCode(), response.getMsg());
                }
            });
        }
    }
}
