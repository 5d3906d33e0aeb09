/*
 * Click handler for the notice bar. It opens the notice's URL in CommonWebView over the SDK's
 * current activity, titled 公告.
 */
package com.sp.sdk.core;

import android.view.View;

import com.sp.channel.activity.CommonWebView;

class NoticeClickListener implements View.OnClickListener {
    final NoticeBarRunnable task;

    NoticeClickListener(NoticeBarRunnable task) {
        this.task = task;
    }

    /**
     * Opens the notice's page.
     */
    public void onClick(View v) {
        CommonWebView.startCommonWebView(this.task.sdk.mActivity, "公告", this.task.notice.getUrl(), "notice");
    }
}
