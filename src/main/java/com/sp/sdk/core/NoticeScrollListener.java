package com.sp.sdk.core;

import android.view.View;
import android.widget.LinearLayout;

import com.sp.sdk.view.MarqueeTextView;

class NoticeScrollListener implements MarqueeTextView.MarqueeScrollListener {
    final NoticeBarRunnable task;
    final LinearLayout gotoWebview;

    NoticeScrollListener(NoticeBarRunnable task, LinearLayout gotoWebview) {
        this.task = task;
        this.gotoWebview = gotoWebview;
    }

    /**
     * Once scrolling stops, the notice bar leaves the layout, and nothing here
     * shows it again.
     */
    public void onScrollStatus(boolean isActive) {
        if (!isActive) {
            this.gotoWebview.setVisibility(View.GONE);
        }

    }
}
