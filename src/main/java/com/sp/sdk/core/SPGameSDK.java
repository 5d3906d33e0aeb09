/*
 * Singleton entry point a game uses for login, payment, role reporting and notices, against
 * endpoints built from the BASE_URL setting. init must run first: it stores the activity and game
 * id, sets the signing key and builds the Constant URLs. It then fires the login-system, vouchers
 * and obtained-status requests, whose callbacks write back into this object's fields. checkInitSDK
 * throws when login or pay is called before init. Posts are signed by signParams and sent through
 * the shared OkHttp client, and UI work such as the pay error dialog and the notice bar is posted
 * to mActivity's UI thread.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.sp.channel.callback.ChLoginCallback;
import com.sp.channel.entity.XLoginResponse;
import com.sp.channel.http.OKHttpCallback;
import com.sp.channel.http.OkHttp;
import com.sp.channel.http.OkHttpParams;
import com.sp.channel.master.Constant;
import com.sp.channel.master.SPMasterAPI;
import com.sp.channel.utils.XPreferenceUtil;
import com.sp.sdk.entity.Account;
import com.sp.sdk.service.GameData;
import com.sp.sdk.entity.GameParams;
import com.sp.sdk.entity.LoginResponse;
import com.sp.sdk.entity.Notice;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.LogUtil;
import com.sp.sdk.utils.ParamsUtils;
import com.sp.sdk.utils.SDKManagerUtils;
import com.ss.android.common.applog.TeaAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class SPGameSDK {
    /**
     * Set by pay. PayErrorCloseListener and the pay reply handler both read it and skip it when it
     * is null.
     */
    PayListener mPayListener;
    /**
     * key is what signParams signs every post with; init replaces the placeholder with APP_KEY.
     * channel is filled during init from SDKManagerUtils.
     */
    String ret, channel, key = "YOUR_API_KEY";

    public static final int SDK_VERSION = 3;
    Activity mActivity;

    private GameParams mGameParams;
    private GameData mGameData;
    private PayOrder mPayOrder;
    private WindowManager mManager;
    private SPCallback<LoginResponse> mLoginListener;
    private LogoutListener logoutListener;
    private String username = "";
    private String sessionId = "";
    private String sign;
    private String item;
    /**
     * Written by ObtainedStatusCallback. When it is nonzero it overrides mLoginSys in getLoginSys.
     */
    int obtainedStatus = 0;

    /**
     * 登录系统，0 初始状态；1 官方登录；2 渠道登录
     */
    int mLoginSys = 0;
    /**
     * Static, so every user of the class sees one value. PayStatusCallback writes it just before
     * each call to updatePayInfo, which reads it.
     */
    public static int payStatus;/*0未开通 1开通*/
    /**
     * Written only by VouchersStatusCallback in this code.
     */
    public static int vouchersStatus;/*0未开通 1开通*/

    private SPGameSDK() {
    }

    private static volatile SPGameSDK mSPGameSDK;

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance,
     * and the lock stops two threads from each creating one.
     */
    public static SPGameSDK defaultSDK() {
        if (mSPGameSDK == null) {
            synchronized (SPGameSDK.class) {
                if (mSPGameSDK == null) {
                    mSPGameSDK = new SPGameSDK();
                }
            }
        }
        return mSPGameSDK;
    }


    /**
     * Reads the game id and app key from the settings, builds the endpoints and fetches the
     * server's switches.
     */
    public void init(Activity activity, Map<String, String> params, int chan, boolean debugModel) {
        mActivity = activity;
        // params must contain GAME_ID. A non-null mGameParams is what checkInitSDK tests, so login
        // and pay fail until this line has run.
        mGameParams = new GameParams(params.get("GAME_ID"));
        setKey(params.get("APP_KEY"));
        channel = getChannel(activity);
        // Must come before the three requests below, because they read the Constant URLs that
        // initUrl sets.
        initUrl();
        loginSys();
        getVouchersStatus();
        requestObtainedStatus();
    }

    /**
     * Every endpoint lies under the settings' BASE_URL.
     */
    public void initUrl() {
        String base = GameApplication.getInstance().getAssetPropConfig().get("BASE_URL");
        Constant.LOGIN_SYS = base + "/sdk/login_sys";
        Constant.VOUCHERS_STATUS = base + "/sdk/vouchers_status";
        Constant.OBTAINED_STATUS = base + "/sdk/obtained_status";
        Constant.PAY_STATUS = base + "/sdk/pay_status";
        Constant.PAY = base + "/sdk/pay";
        Constant.LOGIN = base + "/sdk/login";
        Constant.ENTER_DATA = base + "/sdk/enter_data";
        Constant.ROLE_DATA = base + "/sdk/role_data";
        Constant.NOTICE = base + "/sdk/notice";
        Constant.H5_URL = base + "/sdk/h5_url";
        Constant.FIND_PASSWORD = base + "/user/find_password";
        Constant.QQ_GROUP = base + "/sdk/qq_group";
        Constant.KEFU_URL = base + "/kefu";
        Constant.SPECIAL_KEFU_URL = base + "/kefu/appeal";
    }

    /**
     * The account signs in through SPMasterAPI, then the server opens its session. On success the
     * account is remembered on this device.
     */
    public void login(final Activity activity, SPCallback<LoginResponse> listener) {
        // Throws before any field changes if init has not run.
        checkInitSDK();
        mActivity = activity;
        mLoginListener = listener;
        // listener must not be null, because it is called at once, before the channel login
        // starts.
        mLoginListener.onStartLogin(0, "开始登录");
        SPMasterAPI.getInstance().login(activity, new ChLoginCallback() {
            @Override
            public void onResult(XLoginResponse response) {
                // Channel code 1 is the only success. Any other code ends the login with failure
                // code 0 and no server call.
                if (response.getCode() != 1) {
                    mLoginListener.onFailure(0);
                    return;
                }
                OkHttpParams params = new OkHttpParams();
                params.put("username", response.getUsername());
                params.put("sessionid", response.getSessionId());
                // signParams adds the general parameters and "sign" to this same params object
                // before it is posted.
                OkHttp.getInstance(activity).post(Constant.LOGIN, signParams(params), new OKHttpCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(String body, LoginResponse data) {
                        // The server status is compared as the string "0". Any other value, such
                        // as "1", fails the login with code 0 and saves nothing.
                        if (!"0".equals(data.getStatus())) {
                            mLoginListener.onFailure(0);
                            return;
                        }
                        username = data.getUsername();
                        sessionId = data.getSessionid();
                        // The full response body is saved under loginInfo, together with the
                        // session id, token and timestamp.
                        XPreferenceUtil.savePreference(activity, "loginInfo", body);
                        XPreferenceUtil.savePreference(activity, "sessionId", sessionId);
                        XPreferenceUtil.savePreference(activity, "token", data.getToken());
                        XPreferenceUtil.savePreference(activity, "timestamp", data.getTimestamp());
                        Account account = new Account();
                        account.userName = username;
                        account.updateTime = System.currentTimeMillis();
                        // The game id must be a decimal integer, or parseInt throws inside this
                        // callback after the preferences above have already been written.
                        account.gameId = Integer.parseInt(mGameParams.getGameId());
                        account.gameName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
                        account.icon = activity.getPackageName();
                        CommonUtil.saveLoginAccount(account);
                        mLoginListener.onSuccess(1, data);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mLoginListener.onFailure(0);
                    }
                });
            }
        });
    }

    /**
     * Asks the server whether pay is open; PayStatusCallback goes on to updatePayInfo.
     */
    public void pay(final Activity activity, String money, String desc, PayListener payListener) {
        checkInitSDK();
        mActivity = activity;
        // payListener may be null, as the three-argument overload passes. Results are then simply
        // not delivered, and errors still show the dialog.
        mPayListener = payListener;
        OkHttp.getInstance(activity).get(Constant.PAY_STATUS, gameParams(), new PayStatusCallback(this, money, desc));
    }

    public interface PayListener {
        void onPayResult(int code, String msg);
    }

    /**
     * Sends the role snapshot with the current username to ROLE_DATA. The send goes through post,
     * so it is signed, and RoleDataCallback only logs the outcome. Before login, or after logout,
     * username is the empty string and is sent that way.
     */
    public void setGameData(String roleId, String gameServerId, String nickName, String level,
                                   String server_name, String power, String power_Valuate, String assets,
                                   String current_assets, String upgrade_assets, String current_upgrade_assets, String custom) {
        OkHttpParams params = new OkHttpParams();
        params.put("username", username);
        params.put("roleid", roleId);
        params.put("serverid", gameServerId);
        params.put("nickname", nickName);
        params.put("level", level);
        params.put("servername", server_name);
        params.put("power", power);
        params.put("power_valuate", power_Valuate);
        params.put("assets", assets);
        params.put("current_assets", current_assets);
        params.put("upgrade_assets", upgrade_assets);
        params.put("current_upgrade_assets", current_upgrade_assets);
        params.put("custom", custom);
        post(Constant.ROLE_DATA, params, new RoleDataCallback(this));
    }

    /**
     * Tells the server that the account entered the game on the current server.
     */
    @Deprecated
    public void enterdata(Context context) {
        OkHttpParams params = new OkHttpParams();
        params.put("username", username);
        // Reads the developer server stored by setServerID, so setServerID must run first, as
        // setGameData(GameData) does.
        params.put("serverid", mGameParams.getDeveloperServer());
        post(Constant.ENTER_DATA, params, new EnterDataCallback(this, context));
    }

    /**
     * Adds the general parameters and their signature, then posts them.
     */
    private void post(String url, OkHttpParams params, Callback callback) {
        // Built as a raw okhttp3 request, so the caller's okhttp3 Callback receives the Response
        // itself.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : signParams(params).entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than throwing.
            body.add(e.getKey(), String.valueOf(e.getValue()));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // enqueue is asynchronous, and the callback runs on an OkHttp worker thread, not on the UI
        // thread.
        OkHttp.getInstance(mActivity).getClient().newCall(request).enqueue(callback);
    }

    /**
     * The game id, which every switch and notice request carries.
     */
    private OkHttpParams gameParams() {
        OkHttpParams params = new OkHttpParams();
        params.put("game", mGameParams.getGameId());
        return params;
    }

    /**
     * Changes and returns the same params object. The general parameters are added first, then the
     * signature is computed with key over everything gathered so far, kept in the sign field and
     * added as the "sign" entry.
     */
    private OkHttpParams signParams(OkHttpParams params) {
        params.putAll(ParamsUtils.getGeneralParams(mActivity));
        sign = ParamsUtils.initGeneralKey(key, params);
        params.put("sign", sign);
        return params;
    }

    public void exit(){}


    /**
     * Fetches this game's notice and hands it to showScrollText. A failed fetch is only logged,
     * and no bar is shown.
     */
    public void startScrollText() {
        OkHttp.getInstance(mActivity).get(Constant.NOTICE, gameParams(), new OKHttpCallback<Notice>() {
            @Override
            public void onSuccess(String body, Notice notice) {
                showScrollText(notice);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.e("notice", "公告获取失败");
            }
        });
    }

    private String getChannel(Context context) {
        return SDKManagerUtils.getChannel(context);
    }


    public void setOnLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public interface LogoutListener {
        /**
         * 调用退出游戏时回调此方法
         */
        void onLogout();
    }

    public void logout() {
        username = "";
        // logoutListener must have been set through setOnLogoutListener first, because it is
        // called with no null check.
        logoutListener.onLogout();
    }

    public void setGameParams(GameParams params) {
        mGameParams = params;
    }

    public PayOrder getPayOrder() {
        return mPayOrder;
    }

    public void setPayOrder(PayOrder order) {
        mPayOrder = order;
    }

    public void setGameData(GameData gameData) {
        this.mGameData = gameData;

        // Only data type 2 updates the server and sends the enter-game report; other types are
        // only stored. Before init, mGameParams is null and the report is skipped.
        if (gameData.getDataType() == 2) {
            if (mGameParams != null) {
                setServerID(gameData.getServerid());
                enterdata(mActivity);
            }
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    private void checkInitSDK() {
        if (mGameParams == null) {
            throw new RuntimeException("请初始化SDK");
        }
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void pay(Activity activity, String money_amount, String dev_server) {
        pay(activity, money_amount, dev_server, null);
    }

    private void payError(final String msg) {
        // payError can be reached from OkHttp worker threads, so the dialog is posted to the UI
        // thread.
        mActivity.runOnUiThread(new PayErrorRunnable(this, msg));
    }

    public void requestH5dynamicUrl(final Context context, final SPCallback sp) {
        // The game id is appended unencoded as the only query parameter. Unlike post, this request
        // carries no signature.
        Request request = new Request.Builder().url(Constant.H5_URL + "?game=" + mGameParams.getGameId()).build();
        OkHttp.getInstance(context).getClient().newCall(request).enqueue(new H5UrlCallback(this, sp));
    }

    public GameParams getGameParams() {
        return mGameParams;
    }

    public GameData getGameData() {
        return mGameData;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Deprecated
    public void setServerID(String serverID) {
        // Writes the same id into both server fields of mGameParams, so init must have run first.
        mGameParams.setDeveloperServer(serverID);
        mGameParams.set_server(serverID);
    }

    public void onStart(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onResume(Activity activity) {
        // TeaAgent tracking runs only when the application's Jrtt type is 1.
        if (GameApplication.getInstance().getJrttType() == 1) {
            TeaAgent.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (GameApplication.getInstance().getJrttType() == 1) {
            TeaAgent.onPause(activity);
        }
    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void showScrollText(final Notice notice) {

        // Waits notice.getTime() seconds before showing the bar: a time of 5 gives a 5000 ms
        // countdown. The 10-second tick has no effect because onTick is empty.
        new CountDownTimer(notice.getTime() * 1000, 10 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The bar is built on the UI thread of mActivity, which is the activity stored
                // last by init, login or pay.
                mActivity.runOnUiThread(new NoticeBarRunnable(SPGameSDK.this, notice));
            }
        }.start();
    }

    /**
     * The server's answer is kept in a file named after the game id.
     */
    public void loginSys() {
        // For example, game id 1001 gives the path "<files dir>/1001_loginsys".
        String gameIdFileName = mActivity.getFilesDir() + "/" + mGameParams.getGameId() + "_loginsys";
        OkHttp.getInstance(mActivity).get(Constant.LOGIN_SYS, gameParams(), new LoginSysCallback(this, gameIdFileName));
    }

    private void getVouchersStatus() {
        OkHttp.getInstance(mActivity).get(Constant.VOUCHERS_STATUS, gameParams(), new VouchersStatusCallback(this));
    }

    public int getObtainedStatus() {
        return obtainedStatus;
    }

    private void requestObtainedStatus() {
        OkHttp.getInstance(mActivity).get(Constant.OBTAINED_STATUS, gameParams(), new ObtainedStatusCallback(this));
    }

    /**
     * With pay open the order goes to the server: status 1 paid, 0 not paid, anything else is
     * refused and shown in the pay error dialog, as is pay not being open.
     */
    final void updatePayInfo(String money_amount, String dev_server) {
        // A failed pay-switch request sets payStatus to 0, so it also ends here with the dialog.
        if (payStatus != 1) {
            payError("支付暂未开通，请联系客服");
            return;
        }
        PayOrder order = new PayOrder();
        order.setMoney(money_amount);
        order.setExtendInfo(dev_server);
        // The order is stored before the post, so getPayOrder returns it even if the post later
        // fails.
        setPayOrder(order);
        OkHttpParams params = new OkHttpParams();
        params.put("username", username);
        params.put("money", money_amount);
        params.put("extend", dev_server);
        params.put("serverid", mGameParams.getDeveloperServer());
        OkHttp.getInstance(mActivity).post(Constant.PAY, signParams(params), new OKHttpCallback() {
            @Override
            public void onSuccess(String body, Object t) {
                try {
                    JSONObject json = new JSONObject(body);
                    // The default of -1 makes a missing status count as refused. For example,
                    // {"status":2,"msg":"x"} shows x in the dialog.
                    int status = json.optInt("status", -1);
                    if (status != 1 && status != 0) {
                        payError(json.optString("msg"));
                    } else if (mPayListener != null) {
                        mPayListener.onPayResult(status, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    payError("支付失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                payError("支付失败：" + e.getMessage());
            }
        });
    }

    public int getLoginSys() {
        // A nonzero obtainedStatus takes priority: with mLoginSys 1 and obtainedStatus 2, the
        // result is 2. With obtainedStatus 0, mLoginSys is returned as it stands.
        if (obtainedStatus == 0) {
            return mLoginSys;
        } else {
            return obtainedStatus;
        }
    }

    /**
     * Handles the reply the same way as H5UrlCallback, but for any URL the caller passes, and
     * through the client obtained with mActivity.
     */
    public void getH5dynamicUrl(String url, final SPCallback<String> callback) {

        Request request = new Request.Builder().url(url).build();
        Call call = OkHttp.getInstance(mActivity).getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    callback.onSuccess(203, response.body().string());
                } else {
                    response.close();
                    callback.onFailure(404);
                }
            }
        });
    }

}
