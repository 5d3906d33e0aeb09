/*
 * Receives a payment result; SPService passes it into the controller's pay call.
 */
package com.sp.sdk.core.callback;

public interface SPPayCallback {
    void onResult(int code, String msg);
}
