package com.sp.sdk.core;

import android.view.View;

import com.sp.channel.activity.CommonWebView;

/**
 * Keeps the enclosing scroll-text task so its click can reach it.
 */
class SPGameSDK$5$2 implements View.OnClickListener {
    final SPGameSDK$5 task;

    SPGameSDK$5$2(SPGameSDK$5 task) {
        this.task = task;
    }

    /**
     * Opens the notice's page.
     */
    public void onClick(View v) {
        CommonWebView.startCommonWebView(this.task.this$0.mActivity, "公告", this.task.val$notice.getUrl(), "notice");
    }
}
