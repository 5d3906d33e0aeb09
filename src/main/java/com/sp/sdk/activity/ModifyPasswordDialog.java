/*
 * Dialog that lets the logged-in user set a new password. processLogic shows the stored account's
 * name, modifyPassword checks the two entered passwords and posts a reset request to
 * Constant.FIND_PASSWORD, and ModifyPasswordCallback handles the reply and closes the dialog on
 * success. The back image dismisses without sending anything.
 */
package com.sp.sdk.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sp.channel.http.OkHttp;
import com.sp.channel.http.OkHttpParams;
import com.sp.channel.master.Constant;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.entity.Account;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.view.BaseDialog;

public class ModifyPasswordDialog extends BaseDialog {
    private TextView mTxtUserName;
    private EditText mEtNewPassword;
    private EditText mEtRepeatPassword;
    private Button mBtnModify;
    private ImageView mImgBack;

    //在主线程显示提示消息
    private Handler mHandler =new Handler() {
        // Only messages with what 1 are handled, and their obj must be a String or the cast throws
        // ClassCastException. The no-argument Handler binds to the looper of the thread that
        // builds the dialog.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String message = (String) msg.obj;
                    CommonUtil.showMessage(getContext(), message);
                    break;

            }
        }
    };
    /**
     * Set in processLogic; null when no stored account matches the current username, in which case
     * the name view keeps its layout text.
     */
    private Account mLastLoginAccount;
    private String oldPassword;


    public ModifyPasswordDialog(Context context) {
        super(context, true);
    }

    @Override
    protected void findViewById() {
        mTxtUserName = (TextView) findViewById("tv_modifypwd_username");
        mEtNewPassword = (EditText) findViewById("et_modifypwd_newpwd");
        mEtRepeatPassword = (EditText) findViewById("et_modifypwd_repeatpwd");
        mBtnModify = (Button) findViewById("btn_modifypwd_modify");
        mImgBack = (ImageView) findViewById("img_modifypwd_back");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == XResourceUtil.getId(getContext(), "btn_modifypwd_modify")) {// 点击修改按钮
            modifyPassword();
        } else if (v.getId() == XResourceUtil.getId(getContext(), "img_modifypwd_back")) {// 点击返回按钮
            dismiss();
        }
    }

    /**
     * 修改密码
     */
    private void modifyPassword() {
        //当前登录的用户
        String userName = SPGameSDK.defaultSDK().getUsername();
        // Both inputs are trimmed, so surrounding spaces are neither counted toward the length
        // limits nor sent.
        String newPassword = mEtNewPassword.getText().toString().trim();
        String repearPassword = mEtRepeatPassword.getText().toString().trim();


        // The checks run in a fixed order and stop at the first failure, so only one message
        // shows. Example: "abc" fails the length check at 3; "abcd!" passes with length 5 but
        // fails the letters-and-digits pattern; "abcd1234" with a repeat of "abcd123" fails only
        // at the final equality test.
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(userName)) {
            CommonUtil.showMessage(getContext(), "密码为空,请重新输入");
            return;
        }
        if (newPassword.length()<4) {
            CommonUtil.showMessage(getContext(), "密码不能小于4位");
            return;
        }
        if(newPassword.length()>15){
            CommonUtil.showMessage(getContext(), "密码不能大于15位");
            return;
        }
        // The pattern allows only ASCII letters and digits; the value is already known to be 4 to
        // 15 characters long here.
        if (!newPassword.matches("[a-zA-Z0-9]*")) {
            CommonUtil.showMessage(getContext(), "密码不能含有特殊字符，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(repearPassword)) {
            CommonUtil.showMessage(getContext(), "请再次输入密码");
            return;
        }
        if(!newPassword.equals(repearPassword)){
            CommonUtil.showMessage(getContext(), "密码输入不一致");
            return;
        }
        OkHttpParams params = new OkHttpParams();
        params.put("do", "reset");     // 密码修改
        params.put("step", "2");       // 第二步
        params.put("loginname", "");   // 用户名  通过token获取
        params.put("username", userName);            // 用户名
        params.put("newpassword", newPassword);      // 新密码
        params.put("return_json", "1");
        // The new password is handed to the callback so the stored account is updated only after
        // the server confirms the change.
        OkHttp.getInstance(getContext()).post(Constant.FIND_PASSWORD, params, new ModifyPasswordCallback(this, newPassword));
    }

    @Override
    protected void processLogic() {
        mLastLoginAccount = CommonUtil.getLoginAccount(SPGameSDK.defaultSDK().getUsername());
        if (mLastLoginAccount != null) {
            mTxtUserName.setText(mLastLoginAccount.getUserName());
        }
    }

    @Override
    protected void setListener() {
        mBtnModify.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView(XResourceUtil.getLayoutId(getContext(), "sp_dialog_modifypwd"));
    }
}
