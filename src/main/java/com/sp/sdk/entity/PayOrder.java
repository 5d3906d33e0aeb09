/*
 * A payment order made of a money amount and extend info, both strings, which SPService passes
 * into the controller's pay call.
 */
package com.sp.sdk.entity;

public class PayOrder {
    private String money;
    private String extendInfo;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
