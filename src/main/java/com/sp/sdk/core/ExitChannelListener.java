/*
 * Receives the channel's exit result for SPGameController.exit(ExitListener). On code 1 it runs
 * the exit itself, and every result is then passed on to the game's listener if one is set.
 */
package com.sp.sdk.core;

import com.sp.channel.SPChannelAPI;
import com.sp.channel.callback.ChExitListener;
import com.sp.sdk.core.callback.ExitListener;

class ExitChannelListener implements ChExitListener {
    final SPGameController controller;
    final ExitListener exitListener;

    ExitChannelListener(SPGameController controller, ExitListener exitListener) {
        this.controller = controller;
        this.exitListener = exitListener;
    }

    @Override
    public void onExit(int code, String msg) {
        if (code == 1) {
            // 直接退出
            if (SPGameSDK.defaultSDK().getLoginSys() == 0) { // 渠道sdk走渠道退出
                SPChannelAPI.getInstance().exit();
            } else { // 非渠道sdk
                SPGameSDK.defaultSDK().exit();
            }
        }
        // Other codes are forwarded unchanged, and no switch to the UI thread is made.
        if (exitListener != null) {
            exitListener.onExit(code, msg);
        }
    }
}
