/*
 * Passes the channel's init result to the controller's SPInitCallback on the game activity's UI
 * thread, reading both fields from the controller when the result arrives; with no callback the
 * result is dropped.
 */
package com.sp.sdk.core;

import com.sp.channel.callback.ChInitCallback;

class InitCallbackAdapter implements ChInitCallback {
    final SPGameController controller;

    InitCallbackAdapter(SPGameController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(final int code, final String msg) {
        // 回到UI线程
        if (controller.mSPInitCallback != null) {
            controller.mGameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 回调
                    controller.mSPInitCallback.onResult(code, msg);
                }
            });
        }
    }
}
