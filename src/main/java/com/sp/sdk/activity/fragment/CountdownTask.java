/*
 * Timer task for the verification-code countdown: each run, on the Timer's thread, lowers the
 * fragment's remain by one and posts message 291 so MobileFindHandler updates the button on the
 * handler's thread.
 */
package com.sp.sdk.activity.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final ValidateCodeCallback callback;

    CountdownTask (ValidateCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.remain--;
        this.callback.fragment.handler.sendEmptyMessage(291);
    }
}
