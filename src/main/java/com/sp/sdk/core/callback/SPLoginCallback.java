/*
 * Receives a login result; the example treats code 1 as logged in.
 */
package com.sp.sdk.core.callback;

public interface SPLoginCallback {
    void onResult(int code, String msg);
}
