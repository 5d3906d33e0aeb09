package com.sp.sdk.core;

import android.view.View;

/**
 * Keeps the enclosing scroll-text task so its click can reach it.
 */
class SPGameSDK$5$2 implements View.OnClickListener {
    final SPGameSDK$5 task;

    SPGameSDK$5$2(SPGameSDK$5 task) {
        this.task = task;
    }

    public native void onClick(View v);
}
