/*
 * Click handler for the appeal row of the float menu: it closes the menu through FloatManager,
 * then opens CommonWebView with the localized "txt_appeal" title and Constant.SPECIAL_KEFU_URL.
 */
package com.sp.sdk.view;

import android.view.View;

import com.sp.channel.activity.CommonWebView;
import com.sp.channel.master.Constant;
import com.sp.channel.utils.XResourceUtil;

/**
 * 申诉界面
 */
class AppealClickListener implements View.OnClickListener {
    final FloatManager floatManager;
    AppealClickListener(FloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void onClick(View v) {

        // A fast repeat click skips only the menu closing; the web view below still opens.
        floatManager.ViewFastDouble(v);
        CommonWebView.startCommonWebView(floatManager.context,
                floatManager.context.getString(XResourceUtil.getStringId(floatManager.context, "txt_appeal")), Constant.SPECIAL_KEFU_URL,
                "SPApi");
    }
}
