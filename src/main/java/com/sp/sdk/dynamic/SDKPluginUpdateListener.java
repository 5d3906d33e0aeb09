package com.sp.sdk.dynamic;

import android.app.Activity;

import com.sp.sdk.core.InnerController;

/**
 * After a hot update: the downloaded core is loaded; on a failure a forced update closes the game,
 * else the bundled core is loaded.
 */
public class SDKPluginUpdateListener {
    private Activity mActivity;

    public SDKPluginUpdateListener(Activity activity) {
        mActivity = activity;
    }

    public void onSuccess() {
        InnerController.getInstance().callSDKPlugin();
    }

    public void onFailure() {
        if (InnerController.getInstance().isForce()) {
            mActivity.finish();
        } else {
            InnerController.getInstance().callSDKPlugin();
        }
    }
}
