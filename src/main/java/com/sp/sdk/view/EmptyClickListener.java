/*
 * Handler that does nothing; FloatManager sets it on the menu's "ll_float_menu" layout.
 */
package com.sp.sdk.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final FloatManager floatManager;
    EmptyClickListener(FloatManager floatManager) {
        this.floatManager = floatManager;
    }
    @Override
    public void onClick(View v) {
    }
}
