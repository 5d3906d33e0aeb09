/*
 * Relays a login result to the JSInterface's mJSCallback when one is set, sending code 1 on
 * success and 404 on any failure; the incoming codes are not passed on.
 */
package com.sp.sdk.core;

import com.sp.sdk.entity.LoginResponse;

class JSLoginCallback implements SPCallback<LoginResponse> {
    final JSInterface jsInterface;

    JSLoginCallback(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    /**
     * Login-start notices are dropped.
     */
    @Override
    public void onStartLogin(int code, String message) {
    }

    @Override
    public void onSuccess(int code, LoginResponse message) {
        if (jsInterface.mJSCallback != null) {
            jsInterface.mJSCallback.onSuccess(1, message);
        }
    }

    @Override
    public void onFailure(int error) {
        if (jsInterface.mJSCallback != null) {
            jsInterface.mJSCallback.onFailure(404);
        }
    }
}
