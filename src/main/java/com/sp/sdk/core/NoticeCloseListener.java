package com.sp.sdk.core;

import android.view.View;
import android.widget.LinearLayout;

class NoticeCloseListener implements View.OnClickListener {
    final NoticeBarRunnable task;
    final LinearLayout gotoWebview;

    NoticeCloseListener(NoticeBarRunnable task, LinearLayout gotoWebview) {
        this.task = task;
        this.gotoWebview = gotoWebview;
    }

    /**
     * Hides the notice bar without waiting for the scroll to end.
     */
    public void onClick(View v) {
        this.gotoWebview.setVisibility(View.GONE);
    }
}
