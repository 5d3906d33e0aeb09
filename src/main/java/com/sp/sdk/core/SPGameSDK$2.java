package com.sp.sdk.core;

import com.sp.sdk.view.PayErrorDialog;

/**
 * Shows the pay error dialog: customer service, or close and report 404.
 */
class SPGameSDK$2 implements Runnable {
    final SPGameSDK this$0;
    final String val$msg;

    SPGameSDK$2(SPGameSDK sdk, String msg) {
        this.this$0 = sdk;
        this.val$msg = msg;
    }

    public void run() {
        PayErrorDialog dialog = new PayErrorDialog(this.this$0.mActivity, this.val$msg);
        dialog.setButtons("联系客服", new SPGameSDK$2$1(this, dialog), "确定", new SPGameSDK$2$2(this, dialog));
        dialog.show();
    }
}
