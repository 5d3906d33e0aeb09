/*
 * Receives logout results; it is registered through the controller's setLogoutListener.
 */
package com.sp.sdk.core.callback;

public interface SPLogoutCallback {
    void onResult(int code, String msg);
}
