/*
 * Stores the status from the login-system answer in the SDK's mLoginSys field and keeps the raw
 * text in the file named at construction.
 */
package com.sp.sdk.core;

import com.sp.channel.http.OKHttpCallback;
import com.sp.channel.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSysCallback extends OKHttpCallback {
    final SPGameSDK sdk;
    final String gameIdFileName;

    LoginSysCallback(SPGameSDK sdk, String gameIdFileName) {
        this.sdk = sdk;
        this.gameIdFileName = gameIdFileName;
    }

    /**
     * Sets mLoginSys from "status" (0 if absent), then caches the raw response in gameIdFileName.
     * Malformed JSON changes neither.
     */
    public void onSuccess(String response, Object extra) {
        try {
            JSONObject json = new JSONObject(response);
            this.sdk.mLoginSys = json.optInt("status");
            // The file is written only after the JSON parsed, so the cached text is always
            // parseable.
            FileUtils.writeFile(this.gameIdFileName, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A request failure is only printed, and mLoginSys keeps its earlier value.
     */
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
