/*
 * Handler for the menu icon that closes the menu through ViewFastDouble, unless that call sees a
 * fast repeat click.
 */
package com.sp.sdk.view;

import android.view.View;

class FastDoubleClickListener implements View.OnClickListener {
    final FloatManager floatManager;
    FastDoubleClickListener(FloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void onClick(View v) {
        floatManager.ViewFastDouble(v);
    }
}
