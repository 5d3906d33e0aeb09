/*
 * Close button of the pay error dialog. It dismisses the dialog, then reports code 404 with the
 * runnable's message to the game's pay listener, if one is set.
 */
package com.sp.sdk.core;

import android.view.View;

import com.sp.sdk.view.PayErrorDialog;

class PayErrorCloseListener implements View.OnClickListener {
    final PayErrorRunnable task;
    final PayErrorDialog dialog;

    PayErrorCloseListener(PayErrorRunnable task, PayErrorDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if(this.task.sdk.mPayListener != null) {
            this.task.sdk.mPayListener.onPayResult(404, this.task.msg);
        }

    }
}
