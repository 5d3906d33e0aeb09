/*
 * Inflates the notice bar, puts the notice text into its scrolling view and wires three listeners.
 * Clicking the text opens the notice page. The close button and the end of scrolling both hide the
 * same gotoWebview layout. The bar is then added through the activity's window manager as a
 * full-width window at the top. sdk.mActivity is read when run executes, not at construction, so
 * it must be set by then.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.entity.Notice;
import com.sp.sdk.view.MarqueeTextView;

/**
 * Shows the notice bar over the top of the game and starts its scrolling text.
 */
class NoticeBarRunnable implements Runnable {
    final SPGameSDK sdk;
    final Notice notice;

    NoticeBarRunnable(SPGameSDK sdk, Notice notice) {
        this.sdk = sdk;
        this.notice = notice;
    }

    public void run() {
        Activity activity = this.sdk.mActivity;
        // Inflated with a null parent because the window manager, not a view group, becomes the
        // view's parent.
        View view = LayoutInflater.from(activity).inflate(XResourceUtil.getLayoutId(activity, "sp_notice_bar"), null);
        LinearLayout gotoWebview = (LinearLayout) view.findViewById(XResourceUtil.getId(activity, "gotoWebview"));
        // Declared final so the posted runnable below can capture it.
        final MarqueeTextView text = (MarqueeTextView) view.findViewById(XResourceUtil.getId(activity, "tv_notice_text"));
        text.setText(this.notice.getContent());
        text.setMarqueeScrollListener(new NoticeScrollListener(this, gotoWebview));
        text.setOnClickListener(new NoticeClickListener(this));
        view.findViewById(XResourceUtil.getId(activity, "iv_notice_close")).setOnClickListener(new NoticeCloseListener(this, gotoWebview));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the game's window underneath the bar.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        activity.getWindowManager().addView(view, params);
        // Scrolling is started from a posted runnable, so it runs on a later pass of the view's
        // message queue, after addView has returned.
        text.post(new Runnable() {
            @Override
            public void run() {
                text.startScroll();
            }
        });
    }
}
