/*
 * Takes a channel pay result and, when a game callback is set, posts a Runnable to the game
 * activity's UI thread; the Runnable's body is empty, so neither the order nor the callback is
 * read.
 */
package com.sp.sdk.core;

import com.sp.channel.callback.ChPayCallback;
import com.sp.channel.entity.XPayOrder;
import com.sp.sdk.core.callback.SPPayCallback;

class PayCallbackAdapterB extends ChPayCallback {
    final SPGameController controller;
    final SPPayCallback callBack;

    PayCallbackAdapterB(SPGameController controller, SPPayCallback payCallback) {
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
