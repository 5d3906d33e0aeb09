package com.sp.sdk.entity;

/**
 * The server's answer: status "0" is success, msg says why not.
 */
public class Response {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
