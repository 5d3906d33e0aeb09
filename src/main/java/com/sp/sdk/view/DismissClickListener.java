/*
 * Close-row handler for the float menu: FloatManager dismisses the popup and restarts
 * FloatLayout's timer.
 */
package com.sp.sdk.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FloatManager floatManager;
    DismissClickListener(FloatManager floatManager) {
        this.floatManager = floatManager;
    }
    @Override
    public void onClick(View v) {
        floatManager.dismissPopupWindow();
    }
}
