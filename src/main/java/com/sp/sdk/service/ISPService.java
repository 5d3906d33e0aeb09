/*
 * Declares the SDK core's five calls and a Stub whose asInterface simply casts the binder. It
 * therefore works only when the binder is an in-process Stub, not a proxy. The Activity and the
 * callbacks are passed as plain object references, so caller and service must share one process.
 */
package com.sp.sdk.service;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.sp.sdk.core.callback.SPInitCallback;
import com.sp.sdk.core.callback.SPLoginCallback;
import com.sp.sdk.core.callback.SPLogoutCallback;
import com.sp.sdk.core.callback.SPPayCallback;
import com.sp.sdk.entity.PayOrder;

/**
 * The SDK core's calls, bound in the game's own process.
 */
public interface ISPService {
    void doInit(Activity activity, int orientation, SPInitCallback initCallback, SPLogoutCallback logoutCallback)
            throws RemoteException;

    void doLogin(SPLoginCallback callback) throws RemoteException;

    void doLogout(SPLogoutCallback callback) throws RemoteException;

    void doPay(PayOrder payOrder, SPPayCallback callback) throws RemoteException;

    void doGameData(GameData gameData) throws RemoteException;

    abstract class Stub extends Binder implements ISPService {
        /**
         * In process the binder is the service itself.
         */
        public static ISPService asInterface(IBinder binder) {
            // A binder that does not implement ISPService throws ClassCastException here.
            return (ISPService) binder;
        }
    }
}
