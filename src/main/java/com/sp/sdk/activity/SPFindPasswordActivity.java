/*
 * Menu screen for a forgotten login: one image opens AccountFindActivity to recover the account,
 * another opens FindPasswordActivity to reset the password, and the back image closes the screen.
 * The username passed in the starting intent is read in getExtraParams and forwarded to the
 * password screen.
 */
package com.sp.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sp.channel.activity.BaseActivity;
import com.sp.channel.utils.XResourceUtil;

/**
 * 忘记密码,找回账号，密码界面
 */
public class SPFindPasswordActivity extends BaseActivity {
    private TextView mTitleTextFindPw;
    private ImageView mfindacc;
    private ImageView mfindpwd;
    private ImageView mImgBack;
    private String mUserName;

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and must match the names used in findViewById.
        int id = v.getId();
        if (id == XResourceUtil.getId(this, "im_forget_password")) {
            ForgetPassword();
        } else if (id == XResourceUtil.getId(this, "im_forget_name")) {
            // 点击了找回账号
            ForgetAccess();

        } else if (id == XResourceUtil.getId(this, "img_findpwd_back")) {
            finish();
        }

    }
    private void ForgetAccess() {
        //直接跳转找回账号页面

        Intent intent = new Intent(this, AccountFindActivity.class);
        startActivity(intent);
    }
    /**
     * 忘记密码,业务
     */
    private void ForgetPassword() {

        // The value read under the extra key "username" is passed on under "userName"; it is null
        // when the starting intent carried none.
        Intent intent = new Intent(this, FindPasswordActivity.class);
        intent.putExtra("userName", mUserName);
        // FLAG_ACTIVITY_NEW_TASK is added here but not on the account-recovery intent in
        // ForgetAccess.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(XResourceUtil.getLayoutId(this, "sp_forgetpassword"));
    }

    @Override
    protected void processLogic() {
        // The selector is the constant 3, so only case 3 runs and the title is set to empty text.
        switch (3) {
            case 1:
                mTitleTextFindPw.setText(XResourceUtil.getStringId(this,"qr_game"));
                break;
            case 2:
                mTitleTextFindPw.setText("");
                break;
            case 3:
                mTitleTextFindPw.setText("");
                break;
            default:

        }


    }

    @Override
    protected void setListener() {
        mfindacc.setOnClickListener(this);
        mfindpwd.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        Intent intent = getIntent();
        mUserName = intent.getStringExtra("username");
    }

    @Override
    protected void findViewById() {
        mTitleTextFindPw = (TextView) findViewById(XResourceUtil.getId(this, "tv_findpw_title"));
        mfindacc = (ImageView) findViewById(XResourceUtil.getId(this, "im_forget_name"));
        mfindpwd = (ImageView) findViewById(XResourceUtil.getId(this, "im_forget_password"));
        mImgBack = (ImageView) findViewById(XResourceUtil.getId(this, "img_findpwd_back"));
    }
}
