/*
 * Resets a password by SMS in three server steps, all posted to Constant.FIND_PASSWORD with
 * do=cellphone. getValidateCode sends step 3 for the entered username and ValidateCodeCallback
 * starts a 60-second countdown; submit sends step 4 with the code, MobileSubmitCallback then calls
 * modifyPassword for step 5 with the new password, and MobilePasswordCallback handles that reply.
 * remain, the Timer, handler and the code button are shared within the package with CountdownTask,
 * MobileFindHandler and ValidateCodeCallback.
 */
package com.sp.sdk.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sp.channel.http.OKHttpCallback;
import com.sp.channel.http.OkHttp;
import com.sp.channel.http.OkHttpParams;
import com.sp.channel.master.Constant;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.entity.Response;
import com.sp.sdk.utils.CommonUtil;

import java.util.Timer;

public class MobileFindFragment extends BaseFragment {
    private EditText mEtUserName;
    private EditText mEtValidateCode;
    private EditText mEtNewPassword;
    private Button mBtnSubmit;
    Button mBtnValidateCode;
    private TextView mService;
    private String mUserName;

    /**
     * Seconds left on the countdown; set to 60 before the step-3 request, lowered by CountdownTask
     * and reset to 60 by MobileFindHandler when it reaches 0.
     */
    int remain;
    /**
     * Created lazily by ValidateCodeCallback and set back to null by MobileFindHandler after it is
     * cancelled.
     */
    private Timer timer;

    /**
     * Created in findViewById on the thread running onCreateView, so countdown messages are
     * handled there rather than on the Timer thread.
     */
    Handler handler;

    Timer getTimer() {
        return timer;
    }

    void setTimer(Timer timer) {
        this.timer = timer;
    }

    private void sendValidateCodeToPhone() {
        OkHttpParams params = new OkHttpParams();
        params.put("do", "cellphone");//短信找回
        params.put("step", "3");
        params.put("return_json", "1");

        OkHttp.getInstance(getActivity()).post(Constant.FIND_PASSWORD, params, new OKHttpCallback<Response>() {
            @Override
            public void onSuccess(String body, Response t) {
                CommonUtil.showMessage(getActivity(), "发送成功");
            }

            @Override
            public void onFailure(Exception e) {
                CommonUtil.showMessage(getActivity(), e.getMessage());
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        setContentView(XResourceUtil.getLayoutId(getContext(), "sp_fm_mobilefind"));
    }

    @Override
    protected void processLogic() {
        mEtUserName.setText(mUserName);
    }

    @Override
    protected void setListener() {

        mBtnSubmit.setOnClickListener(this);
        mBtnValidateCode.setOnClickListener(this);
        mService.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        // Without arguments mUserName stays null and the username field starts empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserName = bundle.getString("userName");
        }
    }

    /**
     * 发送验证码：成功后按钮倒计时60秒
     */
    private void getValidateCode() {
        // The field is read again here, so a username typed after launch replaces the one from the
        // arguments.
        mUserName = mEtUserName.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName)) {
            CommonUtil.showMessage(getActivity(), "请输入用户名");
            return;
        }
        // The button is disabled before the request; ValidateCodeCallback re-enables it on failure
        // and MobileFindHandler when the countdown ends. Example: with remain at 60 and a tick
        // each second starting at once, the button shows 59秒 first and comes back after the 60th
        // tick, about 59 seconds later.
        mBtnValidateCode.setEnabled(false);
        remain = 60;
        OkHttpParams params = new OkHttpParams();
        params.put("do", "cellphone");//短信找回
        params.put("step", "3");
        params.put("username", mUserName);
        params.put("return_json", "1");
        OkHttp.getInstance(getActivity()).post(Constant.FIND_PASSWORD, params, new ValidateCodeCallback(this));
    }

    /**
     * 验证码通过后设置新密码
     */
    final void modifyPassword() {
        // Called only from MobileSubmitCallback after step 4 succeeds; it reuses mUserName from
        // submit and reads the code and new password from the fields at that moment.
        String newPassword = mEtNewPassword.getText().toString().trim();
        OkHttpParams params = new OkHttpParams();
        params.put("do", "cellphone");
        params.put("step", "5");
        params.put("username", mUserName);
        params.put("code", mEtValidateCode.getText().toString().trim());
        params.put("newpassword", newPassword);
        params.put("return_json", "1");
        OkHttp.getInstance(getActivity()).post(Constant.FIND_PASSWORD, params, new MobilePasswordCallback(this, newPassword));
    }

    /**
     * 校验验证码
     */
    private void submit() {
        // Only the code and new password are checked for emptiness; the username is sent as typed,
        // even when empty.
        mUserName = mEtUserName.getText().toString().trim();
        String code = mEtValidateCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            CommonUtil.showMessage(getActivity(), "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(mEtNewPassword.getText().toString().trim())) {
            CommonUtil.showMessage(getActivity(), "请输入新密码");
            return;
        }
        OkHttpParams params = new OkHttpParams();
        params.put("do", "cellphone");
        // Step 4 sends only the code; the new password is not sent until step 5.
        params.put("step", "4");
        params.put("username", mUserName);
        params.put("code", code);
        params.put("return_json", "1");
        OkHttp.getInstance(getActivity()).post(Constant.FIND_PASSWORD, params, new MobileSubmitCallback(this));
    }

    @Override
    protected void findViewById() {
        mEtUserName = (EditText) findViewById("et_mobilefind_username");
        mEtValidateCode = (EditText) findViewById("et_mobilefind_code");
        mEtNewPassword = (EditText) findViewById("et_mobilefind_newpwd");
        mBtnSubmit = (Button) findViewById("btn_mobilefind_submit");
        mBtnValidateCode = (Button) findViewById("btn_mobilefind_code");
        mService = (TextView) findViewById("tv_mobilefind_service");
        handler = new MobileFindHandler(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnValidateCode) {
            getValidateCode();
        } else if (v == mBtnSubmit) {
            submit();
        } else if (v == mService) {
            CommonUtil.startKeFu(getActivity());
        }
    }
}
