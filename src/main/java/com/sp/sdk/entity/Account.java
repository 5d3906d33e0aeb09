package com.sp.sdk.entity;

/**
 * An account remembered on this device. icon is the game's package name.
 */
public class Account {
    public String userName;
    public String password;
    public long updateTime;
    public String icon;
    public String gameName;
    public int gameId;

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
