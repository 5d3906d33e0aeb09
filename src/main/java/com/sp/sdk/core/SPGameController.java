/*
 * Singleton the game calls for init, login, pay, game data, logout and exit, and to forward its
 * Activity lifecycle. Setup runs through the four-argument onCreate or init, which stores the
 * activity and init callback and loads ConfigParams. Login, pay, logout and both exit methods read
 * that config, so setup must come first. Calls are routed by SDK_CHANNEL and SPGameSDK's login
 * system to SPChannelAPI, SPGameSDK or SPMasterAPI, and the adapter classes bring results back to
 * the game on the activity's UI thread.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sp.channel.SPChannelAPI;
import com.sp.channel.callback.ChLogoutCallback;
import com.sp.channel.entity.CPParams;
import com.sp.channel.entity.ConfigParams;
import com.sp.channel.master.SPMasterAPI;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.SPInitCallback;
import com.sp.sdk.core.callback.SPLoginCallback;
import com.sp.sdk.core.callback.SPLogoutCallback;
import com.sp.sdk.core.callback.SPPayCallback;
import com.sp.sdk.entity.LoginResponse;
import com.sp.sdk.service.GameData;
import com.sp.sdk.view.FloatManager;
import com.sp.sdk.view.PayErrorDialog;

import java.util.Map;

public class SPGameController {
    public static final int ORIENTATION_VERTICAL = 1;
    public static final int ORIENTATION_HORIZONTAL = 2;
    private static final String TAG = "SPSDK";

    /**
     * Set by init; the adapters post every game callback to this activity's UI thread, and it is
     * the context for channel, SDK and dialog calls.
     */
    Activity mGameActivity;

    /**
     * Set by init and read by InitCallbackAdapter when the channel reports its init result.
     */
    SPInitCallback mSPInitCallback;

    /**
     * Built from GameApplication's asset properties in init; it stays null until then, so
     * isChannelPath, login and exit() would throw NullPointerException if called first.
     */
    private ConfigParams mConfigParams;

    private boolean isRunSplash = false;

    private int mScreenOrientation = 0;

    private SPGameController() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, on first use, without explicit
     * locking.
     */
    public static SPGameController getInstance() {
        return SPGameControllerHolder.INSTANCE;
    }

    private static class SPGameControllerHolder {
        private static final SPGameController INSTANCE = new SPGameController();
    }

    /**
     * The channel pays when it logged the player in (see exit()); otherwise SPGameSDK does.
     */
    private boolean isChannelPath() {
        // Example: SDK_CHANNEL 5 with login system 0 gives true; SDK_CHANNEL 0 gives false
        // whatever the login system, and so does any login system other than 0.
        return mConfigParams.getInt("SDK_CHANNEL") != 0 && SPGameSDK.defaultSDK().getLoginSys() == 0;
    }

    public void pay(final String orderId, final String productName, String amount, String productID, final SPPayCallback callBack) {
        // Channel path: the order goes to SPChannelAPI with amount and productID, and
        // PayCallbackAdapter brings the result back on the UI thread.
        if (isChannelPath()) {
            SPChannelAPI.getInstance().pay(mGameActivity, orderId, productName, amount, productID, new PayCallbackAdapter(this, callBack));
            return;
        }
        // Otherwise SPGameSDK pays; it takes amount before orderId and does not receive
        // productName or productID.
        SPGameSDK.defaultSDK().pay(mGameActivity, amount, orderId, new SPGameSDK.PayListener() {
            @Override
            public void onPayResult(final int code, final String msg) {
                if (callBack != null) {
                    mGameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResult(code, msg);
                        }
                    });
                }
            }
        });
    }

    public void setGameData(GameData gameData, int type) {
        // The type is stored on gameData before SPGameSDK receives it; the channel gets the type
        // as its own argument.
        gameData.setDataType(type);
        // Both the channel and SPGameSDK get the data on every path, unlike pay, login and logout.
        SPChannelAPI.getInstance().setGameData(mGameActivity, gameData.getServerid(), gameData.getRoleid(), gameData.getRolename(), type);
        SPGameSDK.defaultSDK().setGameData(gameData);
    }

    public void logout() {
        if (isChannelPath()) {
            SPChannelAPI.getInstance().logout();
        } else {
            SPGameSDK.defaultSDK().logout();
        }
    }

    /**
     * The channel's exit, or the SDK's own confirm dialog.
     */
    public void exit(ExitListener exitListener) {
        if (isChannelPath()) {
            // The channel shows its own exit UI; ExitChannelListener exits on code 1 and forwards
            // the result.
            SPChannelAPI.getInstance().exit(mGameActivity, new ExitChannelListener(this, exitListener));
            return;
        }
        // Otherwise a PayErrorDialog asks for confirmation; each button listener gets the dialog
        // so it can dismiss it.
        PayErrorDialog dialog = new PayErrorDialog(mGameActivity, "确定要退出游戏吗？");
        dialog.setButtons("退出", new ConfirmExitListener(this, exitListener, dialog),
                "取消", new CancelExitListener(this, exitListener, dialog));
        dialog.show();
    }

    /**
     * SDK_CHANNEL 0 logs in through the SDK's own account system; otherwise login system 0 means
     * the channel's login, and any other the official one. The float button comes with the SDK's
     * own and the official login.
     */
    public void login(final SPLoginCallback callBack) {
        // SDK_CHANNEL is tested first, so when it is 0 the login system is not read. Example:
        // SDK_CHANNEL 3 with login system 0 goes to the channel, and with login system 2 it goes
        // to ppLogin.
        if (mConfigParams.getInt("SDK_CHANNEL") == 0) {
            SPMasterAPI.getInstance().login(mGameActivity, new FloatLoginCallbackAdapter(new LoginFlowCallback(this, callBack)));
        } else if (SPGameSDK.defaultSDK().getLoginSys() == 0) {
            SPChannelAPI.getInstance().login(mGameActivity, new LoginCallbackAdapter(this, callBack));
        } else {
            ppLogin(callBack);
        }
    }

    /**
     * Loads the settings that GameApplication read, then initialises SPGameSDK and the channel.
     */
    @Deprecated
    public void init(Activity activity, int orientation, SPInitCallback callback) {
        // Fields are set before any SDK call so that InitCallbackAdapter finds the callback and
        // activity when the channel answers.
        mGameActivity = activity;
        mScreenOrientation = orientation;
        mSPInitCallback = callback;
        Map<String, String> config = GameApplication.getInstance().getAssetPropConfig();
        mConfigParams = new ConfigParams(config);
        // SPGameSDK is initialised before the channel, with the raw config map, the SDK_CHANNEL
        // value and false.
        SPGameSDK.defaultSDK().init(activity, config, mConfigParams.getInt("SDK_CHANNEL"), false);
        initChannel();
    }

    private void initChannel() {
        SPChannelAPI.getInstance().init(mGameActivity, mConfigParams, new InitCallbackAdapter(this));
    }




    private void ppLogin(SPLoginCallback callBack) {
        // CP params are set on SPMasterAPI from CP_NAME before SPGameSDK starts the login.
        SPMasterAPI.getInstance().setCpParams(new CPParams(mConfigParams.getString("CP_NAME")));
        final LoginFlowCallback loginFlow = new LoginFlowCallback(this, callBack);
        SPGameSDK.defaultSDK().login(mGameActivity, new SPCallback<LoginResponse>() {

            @Override
            public void onSuccess(int code, LoginResponse data) {
                // The float button is posted before the result, and unlike
                // FloatLoginCallbackAdapter it is shown even when the game gave no callback.
                mGameActivity.runOnUiThread(new FloatViewCreator(loginFlow));
                onLoginResult(1, "登录成功");
            }

            @Override
            public void onStartLogin(int code, String data) {
                Log.i(TAG, data);
            }

            @Override
            public void onFailure(int code) {
                // Failure codes are not passed on; the game always gets 0 and a fixed message.
                onLoginResult(0, "登录失败");
            }

            private void onLoginResult(final int code, final String msg) {
                if (loginFlow.callBack != null) {
                    mGameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginFlow.callBack.onResult(code, msg);
                        }
                    });
                }
            }
        });
    }

    public void setLogoutListener(final SPLogoutCallback logoutListener) {
        // Listeners are registered with both SPGameSDK and the channel, whatever the path, so a
        // logout from either one reaches the game.
        SPGameSDK.defaultSDK().setOnLogoutListener(new SPGameSDK.LogoutListener() {

            @Override
            public void onLogout() {
                // 浮标销毁
                FloatManager.getInstance(mGameActivity).removeView();
                if (logoutListener != null) {
                    mGameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The game gets a fixed code 1 here, while the channel listener below
                            // passes its own code and message through.
                            logoutListener.onResult(1, "注销成功");
                        }
                    });
                }
            }
        });
        SPChannelAPI.getInstance().setLogoutListener(new ChLogoutCallback() {

            @Override
            public void onResult(final int code, final String msg) {
                // 回到UI线程
                if (logoutListener != null) {
                    mGameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logoutListener.onResult(code, msg);
                        }
                    });
                }
            }
        });

    }

    @Deprecated
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        SPChannelAPI.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState, int screenOrientation, SPInitCallback callBack) {
        Log.i(TAG, "start sp onCreate");

        // init runs before the channel's onCreate, so SPChannelAPI.init has already been called
        // when the channel gets this first lifecycle call.
        init(activity, screenOrientation, callBack);

        SPChannelAPI.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "start sp onActivityResult");
        SPChannelAPI.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "start sp onStart");
        SPChannelAPI.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "start sp onResume");
        SPChannelAPI.getInstance().onResume(activity);
        // Resume and pause are the only lifecycle calls also forwarded to SPGameSDK.
        SPGameSDK.defaultSDK().onResume(activity);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "start sp onPause");
        SPChannelAPI.getInstance().onPause(activity);
        SPGameSDK.defaultSDK().onPause(activity);
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "start sp onStop");
        SPChannelAPI.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "start sp onRestart");
        SPChannelAPI.getInstance().onRestart(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "start sp onNewIntent");
        SPChannelAPI.getInstance().onNewIntent(activity, intent);
    }

    public void onBackPressed(Activity activity) {
        Log.i(TAG, "start sp onBackPressed");
        SPChannelAPI.getInstance().onBackPressed(activity);
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "start sp onDestroy");
        SPChannelAPI.getInstance().onDestroy(activity);
        // The channel's onDestroy runs first, and then exit() calls exit on the side chosen by the
        // config.
        exit();
    }

    @Deprecated
    public void exit() {
        Log.i(TAG, "start sp destory...");
        // Both the SDK_CHANNEL 0 case and any login system other than 0 end in SPGameSDK.exit();
        // only channel login with a non-zero SDK_CHANNEL uses the channel's exit.
        if (mConfigParams.getInt("SDK_CHANNEL") == 0) { //单机
            SPGameSDK.defaultSDK().exit();
        } else if (SPGameSDK.defaultSDK().getLoginSys() == 0) { //渠道sdk调起
            SPChannelAPI.getInstance().exit();
        } else { //原始方式调起
            SPGameSDK.defaultSDK().exit();
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "start sp onRequestPermissionsResult");
        SPChannelAPI.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }




}
