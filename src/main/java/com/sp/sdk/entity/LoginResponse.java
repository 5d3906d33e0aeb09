package com.sp.sdk.entity;

/**
 * The server's answer to a login: the account's session, token and timestamp.
 */
public class LoginResponse extends Response {
    private String username;
    private String sessionid;
    private String token;
    private String timestamp;

    public String getUsername() {
        return username;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
