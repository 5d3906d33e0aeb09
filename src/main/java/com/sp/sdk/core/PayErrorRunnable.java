package com.sp.sdk.core;

import com.sp.sdk.view.PayErrorDialog;

/**
 * Shows the pay error dialog: customer service, or close and report 404.
 */
class PayErrorRunnable implements Runnable {
    final SPGameSDK sdk;
    final String msg;

    PayErrorRunnable(SPGameSDK sdk, String msg) {
        this.sdk = sdk;
        this.msg = msg;
    }

    public void run() {
        PayErrorDialog dialog = new PayErrorDialog(this.sdk.mActivity, this.msg);
        dialog.setButtons("联系客服", new PayErrorKeFuListener(this, dialog), "确定", new PayErrorCloseListener(this, dialog));
        dialog.show();
    }
}
