/*
 * Opens the customer service web page from the float button's menu, passing the clicked view to
 * FloatManager.ViewFastDouble first.
 */
package com.sp.sdk.view;

import android.view.View;

import com.sp.sdk.utils.CommonUtil;

/**
 * 客服
 */
class KeFuClickListener implements View.OnClickListener {
    final FloatManager floatManager;
    KeFuClickListener(FloatManager floatManager) {
        this.floatManager = floatManager;
    }
    @Override
    public void onClick(View v) {
        floatManager.ViewFastDouble(v);
        CommonUtil.startKeFu(floatManager.context);
    }

}
