package com.sp.sdk.core;

import android.view.View;
import android.widget.LinearLayout;

class SPGameSDK$5$3 implements View.OnClickListener {
    final SPGameSDK$5 task;
    final LinearLayout gotoWebview;

    SPGameSDK$5$3(SPGameSDK$5 task, LinearLayout gotoWebview) {
        this.task = task;
        this.gotoWebview = gotoWebview;
    }

    /**
     * Hides the notice bar (8 is View.GONE) without waiting for the scroll to end.
     */
    public void onClick(View v) {
        this.gotoWebview.setVisibility(8);
    }
}
