/*
 * Turns the SPMasterAPI login result into the game's callback. The username is stored on any
 * result, and on the UI thread a success (code 1) first shows the float button, and then the game
 * gets the code and message.
 */
package com.sp.sdk.core;

import com.sp.channel.callback.ChLoginCallback;
import com.sp.channel.entity.XLoginResponse;

class FloatLoginCallbackAdapter extends ChLoginCallback {
    final LoginFlowCallback outer;

    FloatLoginCallbackAdapter(LoginFlowCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(final XLoginResponse response) {
        // 设置用户名
        SPGameSDK.defaultSDK().setUsername(response.getUsername());
        // 回调
        if (outer.callBack != null) {
            outer.controller.mGameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response.getCode() == 1) {
                        new FloatViewCreator(outer).run();
                    }
                    outer.callBack.onResult(response.getCode(), response.getMsg());
                }
            });
        }
    }
}
