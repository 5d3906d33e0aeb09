/*
 * Handles the step-3 send-code reply: on status "0" it starts the countdown, otherwise it
 * re-enables the code button so the user can try again.
 */
package com.sp.sdk.activity.fragment;

import com.sp.channel.http.OKHttpCallback;
import com.sp.sdk.entity.Response;
import com.sp.sdk.utils.CommonUtil;

import java.util.Timer;

class ValidateCodeCallback extends  OKHttpCallback<Response> {
    final MobileFindFragment fragment;

    ValidateCodeCallback(MobileFindFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String body, Response response) {
        if (response.getStatus().equals("0")) {
            // A new Timer is needed after each finished countdown, because MobileFindHandler
            // cancels and clears the old one.
            if (this.fragment.getTimer() == null) {
                this.fragment.setTimer(new Timer());
            }
            this.fragment.getTimer().schedule(new CountdownTask(this), 0L, 1000L);
            CommonUtil.showMessage(this.fragment.getActivity(), " 验证码已发送, 请注意查收! ");
            return;
        }
        CommonUtil.showMessage(this.fragment.getActivity(), response.getMsg());
        this.fragment.mBtnValidateCode.setEnabled(true);
    }

    public void onFailure(Exception e) {
        // A network failure only re-enables the button; no message is shown.
        this.fragment.mBtnValidateCode.setEnabled(true);
    }
}
