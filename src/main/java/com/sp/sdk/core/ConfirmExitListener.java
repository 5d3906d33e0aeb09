/*
 * Quit button of the dialog built by SPGameController.exit(ExitListener): it reports code 1 to the
 * game, has SPGameSDK exit, and then dismisses the dialog.
 */
package com.sp.sdk.core;

import android.view.View;

import com.sp.sdk.view.PayErrorDialog;
import com.sp.sdk.core.callback.ExitListener;

class ConfirmExitListener implements View.OnClickListener {
    final SPGameController controller;
    final ExitListener exitListener;
    final PayErrorDialog dialog;

    ConfirmExitListener(SPGameController controller, ExitListener exitListener, PayErrorDialog dialog) {
        this.controller = controller;
        this.exitListener = exitListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 回调 退出
        exitListener.onExit(1, "退出游戏");
        // The game's listener is notified before SPGameSDK.exit() runs.
        SPGameSDK.defaultSDK().exit();
        dialog.dismiss();
    }
}
