/*
 * Like PayCallbackAdapterB: when a game callback is set, a channel pay result posts a Runnable
 * with an empty body to the game activity's UI thread, so the order's code and message are not
 * read.
 */
package com.sp.sdk.core;

import com.sp.channel.callback.ChPayCallback;
import com.sp.channel.entity.XPayOrder;
import com.sp.sdk.core.callback.SPPayCallback;

class PayCallbackAdapterC extends ChPayCallback {
    final SPGameController controller;
    final SPPayCallback callBack;

    PayCallbackAdapterC(SPGameController controller, SPPayCallback payCallback) {
        this.controller = controller;
        this.callBack = payCallback;
    }

    @Override
    public void onResult(XPayOrder payOrder) {
        if (callBack != null) {
            controller.mGameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
