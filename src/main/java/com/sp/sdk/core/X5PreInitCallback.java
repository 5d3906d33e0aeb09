/*
 * Receives QbSdk's pre-init callbacks for the X5 web core: it logs whether view init ended on the
 * X5 core and ignores the end of core init.
 */
package com.sp.sdk.core;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

class X5PreInitCallback implements QbSdk.PreInitCallback {
    final GameApplication gameApplication;

    X5PreInitCallback(GameApplication gameApplication) {
        this.gameApplication = gameApplication;
    }

    @Override
    public void onViewInitFinished(boolean isX5Core) {
        Log.d("app", " onViewInitFinished is " + isX5Core);
    }

    @Override
    public void onCoreInitFinished() {
    }
}
