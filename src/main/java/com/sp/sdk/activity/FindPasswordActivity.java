/*
 * Shows a password-recovery screen with two tabs, each backed by one fragment, and only one
 * fragment sits in the content frame at a time. The userName extra of the starting intent is
 * handed to both fragments as their arguments. A tab click swaps in its fragment and marks that
 * tab selected, and the back image closes the activity.
 */
package com.sp.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.activity.fragment.MobileFindFragment;
import com.sp.sdk.activity.fragment.QuestionFindFragment;

/**
 * 找回密码：手机验证码和密保问题两种方式，一次显示一种
 */
public class FindPasswordActivity extends FragmentActivity implements View.OnClickListener {
    private TextView mTabMobile;
    private TextView mTabQuestion;
    private ImageView mImgBack;
    /**
     * Both fragments are created once with the activity and reused on every tab switch, so each
     * keeps its own instance state object.
     */
    private MobileFindFragment mMobileFindFragment = new MobileFindFragment();
    private QuestionFindFragment mQuestionFindFragment = new QuestionFindFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XResourceUtil.getLayoutId(this, "sp_activity_findpwd"));
        mTabMobile = (TextView) findViewById(XResourceUtil.getId(this, "tv_findpwd_mobile"));
        mTabQuestion = (TextView) findViewById(XResourceUtil.getId(this, "tv_findpwd_question"));
        mImgBack = (ImageView) findViewById(XResourceUtil.getId(this, "img_findpwd_back"));
        // One bundle is shared by both fragments; if the intent carries no userName, the key holds
        // null.
        Bundle bundle = new Bundle();
        bundle.putString("userName", getIntent().getStringExtra("userName"));
        mMobileFindFragment.setArguments(bundle);
        mQuestionFindFragment.setArguments(bundle);
        mTabMobile.setOnClickListener(this);
        mTabQuestion.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        // The mobile tab is the one shown when the screen opens.
        showFragment(mMobileFindFragment);
    }

    @Override
    public void onClick(View v) {
        if (v == mTabMobile) {
            showFragment(mMobileFindFragment);
        } else if (v == mTabQuestion) {
            showFragment(mQuestionFindFragment);
        } else if (v == mImgBack) {
            finish();
        }
    }

    /**
     * Selection is set by identity against the two fields, so exactly one tab is marked; replace
     * removes whichever fragment was in the frame, and commit applies the change asynchronously.
     */
    private void showFragment(Fragment fragment) {
        mTabMobile.setSelected(fragment == mMobileFindFragment);
        mTabQuestion.setSelected(fragment == mQuestionFindFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(XResourceUtil.getId(this, "fl_findpwd_content"), fragment).commit();
    }
}
