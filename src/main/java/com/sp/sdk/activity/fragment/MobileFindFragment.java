package com.sp.sdk.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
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

    int remain;
    private Timer timer;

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
            public void onSuccess(String url, Response t) {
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserName = bundle.getString("userName");
        }
    }

    private native void getValidateCode();

    final native void modifyPassword();

    private native void submit();

    @Override
    protected native void findViewById();

    @Override
    public native void onClick(View v);
}
