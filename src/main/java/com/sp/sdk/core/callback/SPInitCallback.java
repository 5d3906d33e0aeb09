/*
 * Receives the SDK initialisation result; the example logs both values.
 */
package com.sp.sdk.core.callback;

public interface SPInitCallback {
    void onResult(int code, String msg);
}
