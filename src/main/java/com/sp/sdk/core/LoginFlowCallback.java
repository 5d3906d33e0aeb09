/*
 * Holds the controller and the game's login callback for FloatLoginCallbackAdapter,
 * FloatViewCreator and ppLogin, which read both fields directly.
 */
package com.sp.sdk.core;

import com.sp.sdk.core.callback.SPLoginCallback;

/**
 * 登录流程
 */
class LoginFlowCallback {

    final SPGameController controller;
    final SPLoginCallback callBack;

    LoginFlowCallback(SPGameController controller, SPLoginCallback spLoginCallback) {
        this.controller = controller;
        this.callBack = spLoginCallback;
    }
}
