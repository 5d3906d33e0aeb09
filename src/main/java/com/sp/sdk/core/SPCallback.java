/*
 * Result callback with typed success data, a login-start notice or an error code.
 */
package com.sp.sdk.core;

public interface SPCallback<T> {
    void onSuccess(int code, T data);

    void onStartLogin(int code, String data);

    void onFailure(int code);
}
