/*
 * Shows the float button over the login flow's game activity; callers run it on the UI thread.
 */
package com.sp.sdk.core;

import com.sp.sdk.view.FloatManager;

class FloatViewCreator implements Runnable {
    final LoginFlowCallback outer;

    FloatViewCreator(LoginFlowCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        FloatManager.getInstance(outer.controller.mGameActivity).createView();
    }
}
