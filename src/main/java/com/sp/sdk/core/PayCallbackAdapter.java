/*
 * Used by SPGameController.pay on the channel path: forwards the channel order's code and message
 * to the game's SPPayCallback on the game activity's UI thread, and drops the result when no
 * callback was given.
 */
package com.sp.sdk.core;

import com.sp.channel.callback.ChPayCallback;
import com.sp.channel.entity.XPayOrder;
import com.sp.sdk.core.callback.SPPayCallback;

class PayCallbackAdapter extends ChPayCallback {
    final SPGameController controller;
    final SPPayCallback callBack;

    PayCallbackAdapter(SPGameController controller, SPPayCallback callBack) {
        this.controller = controller;
        this.callBack = callBack;
    }

    @Override
    public void onResult(final XPayOrder payOrder) {
        if (callBack != null) {
            controller.mGameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(payOrder.getCode(), payOrder.getMsg());
                }
            });
        }
    }
}
