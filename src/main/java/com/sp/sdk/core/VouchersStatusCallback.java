/*
 * Stores the JSON "status" of the vouchers reply in the static SPGameSDK.vouchersStatus, with 0
 * when the field is missing. Bad JSON or a failed request leaves the previous value unchanged.
 */
package com.sp.sdk.core;

import com.sp.channel.http.OKHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VouchersStatusCallback extends OKHttpCallback {
    final SPGameSDK sdk;

    VouchersStatusCallback(SPGameSDK sdk) {
        this.sdk = sdk;
    }

    public void onSuccess(String response, Object extra) {
        try {
            JSONObject json = new JSONObject(response);
            int status = json.optInt("status");
            SPGameSDK.vouchersStatus = status;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onFailure(Exception e) {
    }
}
