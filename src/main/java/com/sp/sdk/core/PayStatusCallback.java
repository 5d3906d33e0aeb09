/*
 * Handles the reply to the pay-switch request sent by SPGameSDK.pay. The JSON "status" goes into
 * the static SPGameSDK.payStatus, and the order then goes to updatePayInfo with the price and
 * extend info kept here. If the JSON cannot be parsed, updatePayInfo is never called.
 */
package com.sp.sdk.core;

import android.util.Log;

import com.sp.channel.http.OKHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayStatusCallback extends OKHttpCallback {
    final SPGameSDK sdk;
    final String price;
    final String extendInfo;

    PayStatusCallback(SPGameSDK sdk, String price, String extendInfo) {
        this.sdk = sdk;
        this.price = price;
        this.extendInfo = extendInfo;
    }

    public void onSuccess(String response, Object extra) {
        try {
            JSONObject json = new JSONObject(response);
            int status = json.optInt("status");
            SPGameSDK.payStatus = status;

            this.sdk.updatePayInfo(this.price, this.extendInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onFailure(Exception e) {
        Log.e("SPSDK", "ERROR: " + e.getMessage());
        // A failed request counts as pay not being open, so updatePayInfo shows the pay error
        // dialog and posts no order.
        SPGameSDK.payStatus = 0;
        this.sdk.updatePayInfo(this.price, this.extendInfo);
    }
}
