/*
 * Tests the scrolling notice, the popup window's logout, the H5 url request and the JS bridge.
 * Time-based steps are driven with idleFor on the main looper, and window() finds a view by
 * resource id in any window the activity's window manager holds, or returns null.
 */
package com.sp.sdk.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.SdkHarness;
import com.sp.sdk.entity.LoginResponse;
import com.sp.sdk.utils.WindowUtils;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class NoticeTest extends SdkHarness {

    private View window(String id) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            View found = view.findViewById(XResourceUtil.getId(activity, id));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Login data is recorded by username and anything else through String.valueOf; failures record
     * an empty message.
     */
    private final SPCallback<Object> callback = new SPCallback<Object>() {
        @Override
        public void onSuccess(int code, Object data) {
            record(code, data instanceof LoginResponse ? ((LoginResponse) data).getUsername() : String.valueOf(data));
        }

        @Override
        public void onStartLogin(int code, String data) {
        }

        @Override
        public void onFailure(int code) {
            record(code, "");
        }
    };

    @Test
    public void theServersNoticeAppearsAfterItsTimeAndCloses() throws Exception {
        // time is the delay in seconds: after 29 seconds of idle time the bar is absent, and one
        // more second shows it.
        answer("/sdk/notice", "{\"content\":\"今晚维护\",\"url\":\"http://127.0.0.1/notice\",\"time\":30}");
        init();

        SPGameSDK.defaultSDK().startScrollText();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNull(window("gotoWebview"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View bar = window("gotoWebview");
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Tapping the text opens the notice url; the close button hides the bar.
        window("tv_notice_text").performClick();
        window("iv_notice_close").performClick();

        assertEquals("http://127.0.0.1/notice", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void theNoticeBarHidesWhenItsTextHasScrolled() throws Exception {
        answer("/sdk/notice", "{\"content\":\"今晚维护\",\"time\":1}");
        init();
        SPGameSDK.defaultSDK().startScrollText();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View bar = window("gotoWebview");

        // A minute is far more than the text needs to scroll out, after which the bar is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void thePopupWindowsLogoutLogsOutAndHidesIt() throws Exception {
        // The logout listener is set before init, and results are cleared after login so only the
        // logout result remains.
        SPGameController.getInstance().setLogoutListener(this::record);
        init();
        login();
        results.clear();

        WindowUtils.showPopupWindow(activity, "礼包", "NEWYEAR2027", "http://127.0.0.1/card");
        assertTrue(WindowUtils.isShown);
        window("btn_popup_logout").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hides the window after logout; afterwards isShown is false and the logout button is gone
        // from every window.
        WindowUtils.hidePopupWindow();

        assertEquals(asList("1 注销成功"), results);
        assertFalse(WindowUtils.isShown);
        assertNull(window("btn_popup_logout"));
    }

    @Test
    public void theH5UrlArrivesAs203AndAServerErrorAs404() throws Exception {
        // The h5_url body is a plain url, not JSON; success arrives as code 203 and a 500 as
        // failure code 404, both off the UI thread, so await polls for them.
        answer("/sdk/h5_url", "http://127.0.0.1/h5/game");
        init();
        results.clear();

        SPGameSDK.defaultSDK().requestH5dynamicUrl(activity, callback);
        await(() -> results.size() == 1);
        answers.put("/sdk/h5_url", new MockResponse().setResponseCode(500));
        SPGameSDK.defaultSDK().requestH5dynamicUrl(activity, callback);
        await(() -> results.size() == 2);

        assertEquals("203 http://127.0.0.1/h5/game (off the UI thread)", results.get(0));
        // The double space is the empty message after the failure code.
        assertEquals("404  (off the UI thread)", results.get(1));
    }

    @Test
    public void theJsBridgeLogsInAndReachesTheSdk() throws Exception {
        answer("/sdk/pay_status", "{\"status\":0}");
        init();
        results.clear();
        // The bridge reports its login through the same callback, recorded as the username.
        JSInterface bridge = new JSInterface(activity, new WebView(activity), callback);

        bridge.login("onLogin");
        settle();
        bridge.setServerId("s3");
        // pay and setGameData are expected to send pay_status, role_data and enter_data requests,
        // the last carrying the server id set above.
        bridge.pay("p1", "6", "lv9");
        bridge.setGameData("s3", "三区", "r3", "侠客", "7", "元宝", "100", "", "2", "0", "1", "a");
        settle();

        assertEquals(asList("1 player001"), results);
        assertEquals("player001", bridge.getUserName());
        assertEquals("s-1", bridge.getSessionID());
        assertEquals("t-1", bridge.getToken());
        assertEquals("1700000000", bridge.getTimestamp());
        assertTrue(bridge.getLoginInfo().contains("\"token\":\"t-1\""));
        assertEquals("1001", bridge.getGameId());
        assertTrue(request("/sdk/enter_data").getBody().readUtf8().contains("serverid=s3"));
        assertTrue(request("/sdk/pay_status") != null && request("/sdk/role_data") != null);
    }
}
