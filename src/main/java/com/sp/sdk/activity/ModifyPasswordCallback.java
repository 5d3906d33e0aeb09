/*
 * Handles the server reply to the password change posted by ModifyPasswordDialog. On status "0" it
 * writes the new password into the stored account of the current SDK user, shows the server's
 * message or a default one, and closes the dialog; otherwise, or on a network failure, it only
 * shows a message and leaves the dialog open.
 */
package com.sp.sdk.activity;

import android.text.TextUtils;

import com.sp.channel.http.OKHttpCallback;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.entity.Account;
import com.sp.sdk.entity.Response;
import com.sp.sdk.utils.CommonUtil;

class ModifyPasswordCallback extends OKHttpCallback<Response> {
    final ModifyPasswordDialog dialog;
    final String newPassword;

    ModifyPasswordCallback(ModifyPasswordDialog dialog, String newPassword) {
        this.dialog = dialog;
        this.newPassword = newPassword;
    }

    public void onSuccess(String body, Response response) {
        // Only the exact string "0" counts as success; any other status falls through to the error
        // message below.
        if (response.getStatus().equals("0")) {
            // The account is looked up by the SDK's current username; if none is stored, nothing
            // is saved but the success message and dismiss still happen.
            Account account = CommonUtil.getLoginAccount(SPGameSDK.defaultSDK().getUsername());
            if (account != null) {
                account.setPassword(this.newPassword);
                CommonUtil.saveLoginAccount(account);
            }
            if (!TextUtils.isEmpty(response.getMsg())) {
                CommonUtil.showMessage(this.dialog.getContext(), " " + response.getMsg() + " ");
            } else {
                CommonUtil.showMessage(this.dialog.getContext(), " 密码修改成功 ");
            }
                this.dialog.dismiss();
            return;
        }
        CommonUtil.showMessage(this.dialog.getContext(), " " + response.getMsg() + " ");
    }

    public void onFailure(Exception e) {
        CommonUtil.showMessage(this.dialog.getContext(), " " + e.getMessage() + " ");
    }
}
