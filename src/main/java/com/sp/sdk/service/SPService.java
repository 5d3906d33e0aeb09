/*
 * Returns one Stub binder from onBind, and each of its methods calls the SPGameController
 * singleton. Init and logout first register the given callback as the logout listener, so later
 * logout results go to the most recent one. Pay maps the order into the controller's pay call, and
 * game data takes its type from the data itself.
 */
package com.sp.sdk.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.SPInitCallback;
import com.sp.sdk.core.callback.SPLoginCallback;
import com.sp.sdk.core.callback.SPLogoutCallback;
import com.sp.sdk.core.callback.SPPayCallback;
import com.sp.sdk.entity.PayOrder;

/**
 * The SDK core's side of the plugin shell: each call goes to SPGameController.
 */
public class SPService extends Service {

    /**
     * Created once per service instance and returned for every bind.
     */
    private final ISPService.Stub mBinder = new ISPService.Stub() {
        @Override
        public void doInit(Activity activity, int orientation, SPInitCallback initCallback,
                           SPLogoutCallback logoutCallback) {
            SPGameController.getInstance().setLogoutListener(logoutCallback);
            SPGameController.getInstance().init(activity, orientation, initCallback);
        }

        @Override
        public void doLogin(SPLoginCallback callback) {
            SPGameController.getInstance().login(callback);
        }

        @Override
        public void doLogout(SPLogoutCallback callback) {
            SPGameController.getInstance().setLogoutListener(callback);
            SPGameController.getInstance().logout();
        }

        @Override
        public void doPay(PayOrder payOrder, SPPayCallback callback) {
            // The order's extend info goes in as the first argument and its money as the third,
            // with empty strings in the second and fourth.
            SPGameController.getInstance().pay(payOrder.getExtendInfo(), "", payOrder.getMoney(), "", callback);
        }

        @Override
        public void doGameData(GameData gameData) {
            // The type comes from the data, so setDataType must be called before doGameData;
            // otherwise the type sent is 0.
            SPGameController.getInstance().setGameData(gameData, gameData.getDataType());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
