/*
 * Handles the reply to the security-question reset: on status "0" it updates the stored account of
 * the SDK's current user with the new password, shows a success message and finishes the hosting
 * activity; otherwise it shows the server or exception message and the screen stays open.
 */
package com.sp.sdk.activity.fragment;

import com.sp.channel.http.OKHttpCallback;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.entity.Account;
import com.sp.sdk.entity.Response;
import com.sp.sdk.utils.CommonUtil;

class QuestionPasswordCallback extends OKHttpCallback<Response> {
    final QuestionFindFragment fragment;
    final String newPassword;

    QuestionPasswordCallback(QuestionFindFragment fragment, String newPassword) {
        this.fragment = fragment;
        this.newPassword = newPassword;
    }

    public void onSuccess(String body, Response response) {
        if (response.getStatus().equals("0")) {
            Account account = CommonUtil.getLoginAccount(SPGameSDK.defaultSDK().getUsername());
            if (account != null) {
                account.setPassword(newPassword);
                CommonUtil.saveLoginAccount(account);
            }
            CommonUtil.showMessage(fragment.getActivity(), " 密码重置成功 ");
            // Finishes the hosting activity, not only this fragment.
            fragment.getActivity().finish();
            return;
        }
        CommonUtil.showMessage(fragment.getActivity(), " " + response.getMsg() + " ");
    }

    public void onFailure(Exception e) {
        CommonUtil.showMessage(fragment.getActivity(), e.getMessage());
    }
}
