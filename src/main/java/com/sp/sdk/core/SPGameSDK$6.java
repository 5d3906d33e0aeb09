package com.sp.sdk.core;

import com.sp.channel.http.OKHttpCallback;

class SPGameSDK$6 extends OKHttpCallback {
    final SPGameSDK sdk;

    SPGameSDK$6(SPGameSDK sdk) {
        this.sdk = sdk;
    }

    public native void onSuccess(String response, Object extra);

    /**
     * A failure is only printed. No state changes and no caller is notified.
     */
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
