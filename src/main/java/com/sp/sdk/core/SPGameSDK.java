package com.sp.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.sp.channel.http.OkHttp;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.GameParams;
import com.sp.sdk.entity.LoginResponse;
import com.sp.sdk.entity.Notice;
import com.sp.sdk.entity.PayOrder;
import com.ss.android.common.applog.TeaAgent;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide SDK entry point. The constructor is private, so obtain the instance through
 * defaultSDK().
 */
public class SPGameSDK {
    PayListener mPayListener;
    String ret, channel, key = "YOUR_API_KEY";

    public static final int SDK_VERSION = 3;
    private Activity mActivity;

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
     * Zero means no override. Any non-zero value replaces mLoginSys in getLoginSys().
     */
    private int obtainedStatus = 0;

    /**
     * 登录系统，0 初始状态；1 官方登录；2 渠道登录
     */
    int mLoginSys = 0;
    /**
     * Static so request callbacks can write it. It is set from the server's "status" field, or to
     * 0 when the request fails.
     */
    public static int payStatus;/*0未开通 1开通*/
    public static int vouchersStatus;/*0未开通 1开通*/

    private SPGameSDK() {
    }

    private static SPGameSDK mSPGameSDK;

    /**
     * The inner null check stops two threads that both passed the outer check from creating two
     * instances.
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


    public native void init(Activity activity, Map<String, String> params, int chan, boolean debugModel);

    public native void initUrl();

    public native void login(Activity activity, SPCallback<LoginResponse> listener);


    public native void pay(final Activity activity, String money, String desc, PayListener payListener);

    public interface PayListener {
        void onPayResult(int code, String msg);
    }

    public native void setGameData(String roleId, String gameServerId, String nickName, String level,
                                   String server_name, String power, String power_Valuate, String assets,
                                   String current_assets, String upgrade_assets, String current_upgrade_assets, String custom);

    @Deprecated
    public native void enterdata(Context context);

    public void exit(){}


    public native void startScrollText();

    private native String getChannel(Context context);


    public void setOnLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public interface LogoutListener {
        /**
         * 调用退出游戏时回调此方法
         */
        void onLogout();
    }

    /**
     * Only the username is cleared; sessionId is kept. A LogoutListener must be set before this is
     * called.
     */
    public void logout() {
        username = "";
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

    /**
     * The data is always stored. Only data type 2 goes further, and only once game params exist:
     * the server id is copied into the params and enter-game data is sent.
     */
    public void setGameData(GameData gameData) {
        this.mGameData = gameData;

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

    /**
     * Passes a null PayListener. The pay error dialog checks for null, so no result reaches the
     * caller this way.
     */
    public void pay(Activity activity, String money_amount, String dev_server) {
        pay(activity, money_amount, dev_server, null);
    }

    private void payError(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public native void run();
        });
    }

    public native void requestH5dynamicUrl(final Context context, final SPCallback sp);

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

    /**
     * Writes the same id to both the developer-server and server fields. mGameParams must already
     * be set.
     */
    @Deprecated
    public void setServerID(String serverID) {
        mGameParams.setDeveloperServer(serverID);
        mGameParams.set_server(serverID);
    }

    public void onStart(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    /**
     * Forwarded to TeaAgent only when getJrttType() returns 1; otherwise this does nothing.
     */
    public void onResume(Activity activity) {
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

    /**
     * getTime() is in seconds. For example, 30 gives a 30,000 ms timer ticking every 10 s. onTick
     * is empty, so only onFinish acts.
     */
    public void showScrollText(Notice notice) {

        new CountDownTimer(notice.getTime() * 1000, 10 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public native void onFinish();
        }.start();
    }

    public native void loginSys();

    private native void getVouchersStatus();

    public int getObtainedStatus() {
        return obtainedStatus;
    }

    private native void requestObtainedStatus();

    final native void updatePayInfo(String money_amount, String dev_server);

    /**
     * A non-zero obtainedStatus wins. Otherwise this returns mLoginSys: 0 initial, 1 official, 2
     * channel.
     */
    public int getLoginSys() {
        if (obtainedStatus == 0) {
            return mLoginSys;
        } else {
            return obtainedStatus;
        }
    }

    /**
     * Runs on OkHttp's background thread, so the callback is not on the UI thread. Success gives
     * 203 with the body; a network error or non-2xx status gives 404.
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
                    callback.onFailure(404);
                }
            }
        });
    }

}
