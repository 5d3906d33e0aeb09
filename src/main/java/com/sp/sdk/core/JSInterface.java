/*
 * Bridge exposed to JavaScript in a web view; each @JavascriptInterface method can be called from
 * the page. login keeps the page's method name, then starts SDK login with a JSLoginCallback that
 * wraps this object. The getters read saved preferences, with "" as the default. setServerId, pay
 * and setGameData forward their arguments to SPGameSDK.defaultSDK().
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.sp.channel.utils.XPreferenceUtil;
import com.tencent.smtt.sdk.WebView;

public class JSInterface {

    private Activity mActivity;
    private String mMethodName;
    private WebView mWebView;

    // 传递参数
    private String username = "";
    private String sessionId = "";
    private String token;
    private String timestamp;
    /**
     * Package-private, so code in this package can read it; setJSCallback replaces it after
     * construction.
     */
    SPCallback mJSCallback;

    public JSInterface(Activity activity, WebView webView, SPCallback callback) {
        this.mActivity = activity;
        this.mJSCallback = callback;
    }

    @JavascriptInterface
    public void login(String methodName) {
        // The name is stored before login starts, so it is already in place when the
        // JSLoginCallback holding this object runs.
        this.mMethodName = methodName;
        this.login();
    }

    public void login() {
        SPGameSDK.defaultSDK().login(mActivity, new JSLoginCallback(this));
    }

    @JavascriptInterface
    public String getLoginInfo() {
        return (String) XPreferenceUtil.getPreference(mActivity, "loginInfo", "");
    }

    @JavascriptInterface
    public String getUserName() {
        return SPGameSDK.defaultSDK().getUsername();
    }

    @JavascriptInterface
    public String getSessionID() {
        // Each of these getters re-reads the preference on every call and overwrites the cached
        // field with the result.
        sessionId = (String) XPreferenceUtil.getPreference(mActivity, "sessionId", "");
        return sessionId;
    }

    @JavascriptInterface
    public String getToken() {
        token = (String) XPreferenceUtil.getPreference(mActivity, "token", "");
        return token;
    }

    @JavascriptInterface
    public String getTimestamp() {
        timestamp = (String) XPreferenceUtil.getPreference(mActivity, "timestamp", "");
        return timestamp;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @JavascriptInterface
    public void setServerId(String serverId) {
        // The server ID is set before enterdata runs, so the entry report can use it.
        SPGameSDK.defaultSDK().setServerID(serverId);
        SPGameSDK.defaultSDK().enterdata(mActivity);
    }

    @JavascriptInterface
    public String getGameId() {
        return SPGameSDK.defaultSDK().getGameParams().getGameId();
    }

    @JavascriptInterface
    public void pay(String productId, String productName, String accountLevel) {
        SPGameSDK.defaultSDK().pay(mActivity, productName, accountLevel);
    }

    public void setJSCallback(SPCallback callback) {
        mJSCallback = callback;
    }

    @JavascriptInterface
    public void setGameData(String serverId, String serverName, String roleId, String roleName,
            String roleLevel, String currencyName, String currencyNum, String extendinfo,
            String dataType, String createAt, String viplevel, String dangci) {
        // All twelve strings pass through unchanged and in the same order; no parsing happens
        // here.
        SPGameSDK.defaultSDK().setGameData(serverId,
                serverName,
                roleId,
                roleName,
                roleLevel,
                currencyName,
                currencyNum,
                extendinfo,
                dataType,
                createAt,
                viplevel,
                dangci);
    }
}
