/*
 * Resets a password by security question in a single request. The user types a username, answer
 * and new password and picks a question from an SPQuestionDialog; modifyPassword checks all four
 * and posts them with do=question to Constant.FIND_PASSWORD, and QuestionPasswordCallback handles
 * the reply. The username can be prefilled from the fragment's userName argument.
 */
package com.sp.sdk.activity.fragment;

import android.os.Bundle;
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
import com.sp.sdk.utils.CommonUtil;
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
    /**
     * Null until a question is picked in the dialog, which makes modifyPassword stop at the
     * question check.
     */
    private String question;
    private String mUserName;


    private void selectQuestion() {
        SPQuestionDialog dialog = new SPQuestionDialog(getActivity(), new CSDialog.OnDialogListener() {

            @Override
            public void onImageClick(View v) {
                // Any clicked view other than the close image is taken to be a TextView whose text
                // becomes the question; a view of another type would throw ClassCastException.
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
        // With no arguments bundle, mUserName stays null and the username field is left empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserName = bundle.getString("userName");
        }
    }

    /**
     * 密保问题找回：用户名、问题、答案、新密码都要填写
     */
    private void modifyPassword() {
        // The username is re-read from the field, replacing any value from the arguments.
        mUserName = mEtUserName.getText().toString().trim();
        String answer = mEtAnswer.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        // Checks run in the order username, question, answer, new password and stop at the first
        // empty one, so only one message shows; unlike ModifyPasswordDialog there are no length or
        // character rules.
        if (TextUtils.isEmpty(mUserName)) {
            CommonUtil.showMessage(getActivity(), "请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(question)) {
            CommonUtil.showMessage(getActivity(), "请选择密保问题");
            return;
        }
        if (TextUtils.isEmpty(answer)) {
            CommonUtil.showMessage(getActivity(), "请输入密保答案");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            CommonUtil.showMessage(getActivity(), "请输入新密码");
            return;
        }
        OkHttpParams params = new OkHttpParams();
        // No step parameter is sent; this flow finishes in one request.
        params.put("do", "question");
        params.put("username", mUserName);
        params.put("question", question);
        params.put("answer", answer);
        params.put("newpassword", newPassword);
        params.put("return_json", "1");
        // The trimmed new password goes to the callback so the stored account is updated only
        // after the server answers status "0".
        OkHttp.getInstance(getActivity()).post(Constant.FIND_PASSWORD, params, new QuestionPasswordCallback(this, newPassword));
    }

    @Override
    protected void findViewById() {
        mEtUserName = (EditText) findViewById("et_questionfind_username");
        mTxtQuestion = (TextView) findViewById("tv_questionfind_question");
        mEtAnswer = (EditText) findViewById("et_questionfind_answer");
        mEtNewPassword = (EditText) findViewById("et_questionfind_newpwd");
        mBtnFindPassword = (Button) findViewById("btn_questionfind_submit");
        mService = (TextView) findViewById("tv_questionfind_service");
        mImgSelectQuestion = (ImageView) findViewById("iv_questionfind_select");
    }

    @Override
    public void onClick(View v) {
        if (v == mImgSelectQuestion) {
            selectQuestion();
        } else if (v == mBtnFindPassword) {
            modifyPassword();
        } else if (v == mService) {
            CommonUtil.startKeFu(getActivity());
        }
    }
}
