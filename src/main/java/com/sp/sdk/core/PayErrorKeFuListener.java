/*
 * Customer-service button of the pay error dialog. Unlike PayErrorCloseListener, this button sends
 * no result to the game's pay listener, so the game hears nothing back when it is chosen.
 */
package com.sp.sdk.core;

import android.view.View;

import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.view.PayErrorDialog;

class PayErrorKeFuListener implements View.OnClickListener {
    final PayErrorRunnable task;
    final PayErrorDialog dialog;

    PayErrorKeFuListener(PayErrorRunnable task, PayErrorDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    /**
     * Dismisses, then opens customer service.
     */
    public void onClick(View v) {
        this.dialog.dismiss();
        CommonUtil.startKeFu(this.task.sdk.mActivity);
    }
}
