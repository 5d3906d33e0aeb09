package com.sp.sdk.core;

import android.view.View;

import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.view.PayErrorDialog;

/**
 * One of two pay-error dialog buttons; the other dismisses and reports 404.
 */
class SPGameSDK$2$1 implements View.OnClickListener {
    final SPGameSDK$2 task;
    final PayErrorDialog dialog;

    SPGameSDK$2$1(SPGameSDK$2 task, PayErrorDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    /**
     * Dismisses, then opens customer service.
     */
    public void onClick(View v) {
        this.dialog.dismiss();
        CommonUtil.startKeFu(this.task.this$0.mActivity);
    }
}
