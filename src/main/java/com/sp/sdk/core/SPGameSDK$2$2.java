package com.sp.sdk.core;

import android.view.View;

import com.sp.sdk.view.PayErrorDialog;

class SPGameSDK$2$2 implements View.OnClickListener {
    final SPGameSDK$2 task;
    final PayErrorDialog dialog;

    SPGameSDK$2$2(SPGameSDK$2 task, PayErrorDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    /**
     * Dismisses first, then reports code 404 with the error message. This is skipped when no
     * PayListener was given.
     */
    public void onClick(View v) {
        this.dialog.dismiss();
        if(this.task.this$0.mPayListener != null) {
            this.task.this$0.mPayListener.onPayResult(404, this.task.val$msg);
        }

    }
}
