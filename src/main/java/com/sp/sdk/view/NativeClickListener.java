package com.sp.sdk.view;

import android.view.View;

/**
 * Click handling is native; the Java side only holds the manager.
 */
class NativeClickListener implements View.OnClickListener {
    final FloatManager floatManager;
    NativeClickListener(FloatManager floatManager) {
        this.floatManager = floatManager;
    }
    @Override
    public native void onClick(View v);

}
