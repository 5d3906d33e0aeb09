/*
 * Handles the step-4 code check: on status "0" it continues straight to modifyPassword for step 5,
 * otherwise it shows the server or exception message and the flow stops there.
 */
package com.sp.sdk.activity.fragment;

import com.sp.channel.http.OKHttpCallback;
import com.sp.sdk.entity.Response;
import com.sp.sdk.utils.CommonUtil;

class MobileSubmitCallback extends OKHttpCallback<Response> {
    final MobileFindFragment fragment;

    MobileSubmitCallback(MobileFindFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String body, Response response) {
        if (response.getStatus().equals("0")) {
            this.fragment.modifyPassword();
            return;
        }
        CommonUtil.showMessage(this.fragment.getActivity(), response.getMsg());
    }

    public void onFailure(Exception e) {
        CommonUtil.showMessage(this.fragment.getActivity(), e.getMessage());
    }
}
