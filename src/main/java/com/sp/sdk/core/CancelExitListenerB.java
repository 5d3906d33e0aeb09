/*
 * Same behaviour as CancelExitListener: a click reports code 404 with the cancel message to the
 * stored ExitListener and then dismisses the stored dialog, with no exit call to SPGameSDK or the
 * channel.
 */
package com.sp.sdk.core;

import android.view.View;

import com.sp.sdk.view.PayErrorDialog;
import com.sp.sdk.core.callback.ExitListener;

class CancelExitListenerB implements View.OnClickListener {
    final SPGameController controller;
    final ExitListener exitListener;
    final PayErrorDialog dialog;

    CancelExitListenerB(SPGameController controller, ExitListener exitListener, PayErrorDialog dialog) {
        this.controller = controller;
        this.exitListener = exitListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 回调 不退出
        exitListener.onExit(404, "取消退出");
        dialog.dismiss();
    }
}
