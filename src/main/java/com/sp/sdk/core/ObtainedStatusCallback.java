package com.sp.sdk.core;

import com.sp.channel.http.OKHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ObtainedStatusCallback extends OKHttpCallback {
    final SPGameSDK sdk;

    ObtainedStatusCallback(SPGameSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * "status" becomes obtainedStatus, a missing field gives 0; bad JSON leaves it as it was.
     */
    public void onSuccess(String response, Object extra) {
        try {
            JSONObject json = new JSONObject(response);
            this.sdk.obtainedStatus = json.optInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure is only printed. No state changes and no caller is notified.
     */
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
