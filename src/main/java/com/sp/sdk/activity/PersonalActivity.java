/*
 * Personal-center screen for the logged-in user: it shows the username, hides or shows the
 * vouchers row by SPGameSDK.vouchersStatus, and wires four controls. Changing the password opens a
 * ModifyPasswordDialog, the group entry fetches a QQ group number for the current game and opens a
 * QQ chat with it, the exit button logs out through the SDK and closes the screen, and the close
 * icon only closes it. Views are found by resource name through XResourceUtil.
 */
package com.sp.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sp.channel.activity.BaseActivity;
import com.sp.channel.http.OKHttpCallback;
import com.sp.channel.http.OkHttp;
import com.sp.channel.http.OkHttpParams;
import com.sp.channel.master.Constant;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示当前登录用户的个人信息，以及个中心功能界面
 */
public class PersonalActivity extends BaseActivity {
    private TextView tv_username;
    private LinearLayout lly1_personal;
    private LinearLayout lly2_personal;
    private LinearLayout lly_personal_account;
    private LinearLayout lly_personal_community;
    private LinearLayout lly_personal_server;
    private LinearLayout lly_personal_package;
    private TextView modifypwd;
    private TextView pay_record;
    private Button exit;
    /**
     * Set to this activity in getExtraParams and used by the network callbacks in group() both for
     * messages and for starting the chat intent.
     */
    Context context;
    private ImageView head_portrait;
    private RelativeLayout personal_ll;
    private ImageView close;
    private RelativeLayout rl_bind_phone;
    private ImageView img_return;
    private boolean item_flag = false;
    private CheckBox cb_login;
    private TextView security;
    private TextView text_security;
    private TextView text_group;
    private LinearLayout lly_vouchers;


    /**
     * Sends a GET to Constant.QQ_GROUP with the game id from the SDK's game params; the reply must
     * be a JSON object with a qq_group string, which is put into a mqqwpa chat URI and opened with
     * ACTION_VIEW.
     */
    private void group() {

        OkHttpParams params = new OkHttpParams();
        String game = SPGameSDK.defaultSDK().getGameParams().getGameId();
        params.put("game", game);
        OkHttp.getInstance(PersonalActivity.this).get(Constant.QQ_GROUP, params, new OKHttpCallback() {

                    @Override
                    public void onSuccess(String body, Object t) {
                        try {
                            // t is cast to String and parsed as JSON; a missing qq_group key
                            // throws JSONException, which is caught and reported as 获取QQ群失败.
                            JSONObject object = new JSONObject((String) t);
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("mqqwpa://im/chat?chat_type=group&uin=" + object.getString("qq_group") + "&version=1&src_type=web&web_src=oicqzone.com"));
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonUtil.showMessage(context, " 获取QQ群失败 ");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        CommonUtil.showMessage(context, " " + e.getMessage() + " ");
                    }
                });
    }

    @Override
    protected void loadViewLayout() {
        setContentView(XResourceUtil.getLayoutId(this, "sp_activity_personal"));
    }

    @Override
    protected void processLogic() {
        tv_username.setText(SPGameSDK.defaultSDK().getUsername());
        // Only a status of exactly 0 hides the vouchers row; any other value, including negative
        // ones, shows it.
        if (SPGameSDK.vouchersStatus == 0) {
            lly_vouchers.setVisibility(View.GONE);
        } else {
            lly_vouchers.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getExtraParams() {
        context = this;
    }

    @Override
    protected void findViewById() {
        tv_username = (TextView) findViewById(XResourceUtil.getId(this, "tv_personal_username"));
        lly_vouchers = (LinearLayout) findViewById(XResourceUtil.getId(this, "lly_vouchers"));
        modifypwd = (TextView) findViewById(XResourceUtil.getId(this, "tv_personal_modifypwd"));
        text_group = (TextView) findViewById(XResourceUtil.getId(this, "tv_personal_group"));
        exit = (Button) findViewById(XResourceUtil.getId(this, "btn_personal_exit"));
        close = (ImageView) findViewById(XResourceUtil.getId(this, "iv_personal_close"));
    }

    @Override
    protected void setListener() {
        modifypwd.setOnClickListener(this);
        text_group.setOnClickListener(this);
        exit.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    /**
     * 修改密码、QQ群、切换账号（注销后关闭）、关闭
     */
    @Override
    public void onClick(View v) {
        // Views are compared by reference, which works because setListener registers this activity
        // on these same four fields.
        if (v == modifypwd) {
            new ModifyPasswordDialog(this).show();
        } else if (v == text_group) {
            group();
        } else if (v == exit) {
            // Unlike the close icon, this path calls the SDK's logout() before finishing the
            // screen.
            SPGameSDK.defaultSDK().logout();
            finish();
        } else if (v == close) {
            finish();
        }
    }

    /**
     * 切换账号监听
     */
    public interface AccountListener {
        void onLogoutListener();

    }
}
