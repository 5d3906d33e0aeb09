package com.sp.sdk.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.view.CSDialog;
import com.sp.sdk.view.SPQuestionDialog;

public class QuestionFindFragment extends BaseFragment {
    private EditText mEtUserName;
    private TextView mTxtQuestion;
    private EditText mEtAnswer;
    private EditText mEtNewPassword;
    private Button mBtnFindPassword;
    private TextView mService;
    private ImageView mImgSelectQuestion;
    private String question;
    private String mUserName;


    private void selectQuestion() {
        SPQuestionDialog dialog = new SPQuestionDialog(getActivity(), new CSDialog.OnDialogListener() {

            @Override
            public void onImageClick(View v) {
                if (v.getId() != XResourceUtil.getId(getActivity(), "iv_quesdialog_close")) {
                    question = ((TextView) v).getText().toString();
                    mTxtQuestion.setText(question);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(XResourceUtil.getLayoutId(getContext(), "sp_fm_questionfind"));
    }

    @Override
    protected void processLogic() {
        mEtUserName.setText(mUserName);
    }

    @Override
    protected void setListener() {
        mBtnFindPassword.setOnClickListener(this);
        mImgSelectQuestion.setOnClickListener(this);
        mService.setOnClickListener(this);
    }


    @Override
    protected void getExtraParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserName = bundle.getString("userName");
        }
    }

    private native void modifyPassword();

    @Override
    protected native void findViewById();

    @Override
    public native void onClick(View v);
}
