/*
 * Shows a screen for recovering an account: a list fed by a LoginAccountAdapter over the accounts
 * from CommonUtil.getLoginAccounts, a title, a back arrow that closes the screen and a service
 * link that opens customer service through CommonUtil.startKeFu. The layout and every view are
 * looked up by resource name through XResourceUtil rather than by generated R ids.
 */
package com.sp.sdk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sp.channel.activity.BaseActivity;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.logic.LoginAccountAdapter;
import com.sp.sdk.utils.CommonUtil;

/**
 * 找回账号页面
 *
 */
public class AccountFindActivity extends BaseActivity {
    private ListView mLvLoginAccount;
    private ImageView mImgBack;//返回箭头
    private TextView mService;
    private TextView mTitleTextFindAcc;
    private TextView mCsTextview;
    private LoginAccountAdapter mAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(XResourceUtil.getLayoutId(this, "sp_fm_accountfind"));
    }

    /**
     * The list shows every account remembered on this device.
     */
    @Override
    protected void findViewById() {
        mLvLoginAccount = (ListView) findViewById(XResourceUtil.getId(this, "lv_login_account"));
        mImgBack = (ImageView) findViewById(XResourceUtil.getId(this, "img_contacts_back"));
        mService = (TextView) findViewById(XResourceUtil.getId(this, "services"));
        mTitleTextFindAcc = (TextView) findViewById(XResourceUtil.getId(this, "tv_findacc_title"));
        // The adapter is attached as soon as the list view is found, so lv_login_account must
        // exist in sp_fm_accountfind or setAdapter throws NullPointerException.
        mAdapter = new LoginAccountAdapter(this, CommonUtil.getLoginAccounts());
        mLvLoginAccount.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic() {
        // The selector is the constant 3, so only case 3 runs and the title is always set to 找回账号.
        switch (3) {
            case 1:
                mTitleTextFindAcc.setText("恢复账号");
                break;
            case 2:
                mTitleTextFindAcc.setText("恢复账号");
                break;
            case 3:
                mTitleTextFindAcc.setText("找回账号");
                break;
            default:

        }

    }

    @Override
    protected void setListener() {
        mImgBack.setOnClickListener(this);
        mService.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name again on each click, so these names must match the ones used in
        // findViewById and setListener.
        int id = v.getId();
        if (id == XResourceUtil.getId(this, "img_contacts_back")) {
            finish();
        } else if (id == XResourceUtil.getId(this, "services")) {
            CommonUtil.startKeFu(AccountFindActivity.this);
        }
    }
}
