/*
 * Tests login under each login system: channel login with login_sys 0, the official login with the
 * harness's default 1, the SDK's own accounts with SDK_CHANNEL 0, refusals and a missing callback.
 */
package com.sp.sdk.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sp.sdk.SdkHarness;
import com.sp.sdk.entity.Account;
import com.sp.sdk.utils.CommonUtil;

import org.junit.Test;

public class LoginTest extends SdkHarness {

    @Test
    public void theChannelLogsInWithoutTheFloatButton() throws Exception {
        answer("/sdk/login_sys", "{\"status\":0}");
        init();
        // Drops init's result so only login's remains.
        results.clear();

        login();

        assertEquals(asList("1 登录成功"), results);
        assertEquals("player001", SPGameSDK.defaultSDK().getUsername());
        assertTrue(floatButtons().isEmpty());
        // A null request shows the channel login never reached the SDK server's login path.
        assertNull(request("/sdk/login"));
    }

    @Test
    public void theOfficialLoginRemembersTheAccountAndShowsTheFloatButton() throws Exception {
        init();
        results.clear();

        login();

        assertEquals(asList("1 登录成功"), results);
        assertEquals("player001", SPGameSDK.defaultSDK().getUsername());
        assertEquals("s-1", SPGameSDK.defaultSDK().getSessionId());
        Account account = CommonUtil.getLoginAccount("player001");
        assertEquals(1001, account.gameId);
        // The remembered account's icon is the host app's package name.
        assertEquals(activity.getPackageName(), account.icon);
        assertEquals(1, floatButtons().size());
        assertTrue(request("/sdk/login").getBody().readUtf8().contains("sessionid="));
    }

    @Test
    public void theSdksOwnAccountSystemShowsTheFloatButton() throws Exception {
        config().put("SDK_CHANNEL", "0");
        init();
        results.clear();

        login();

        assertEquals(asList("1 登录成功"), results);
        assertEquals(1, floatButtons().size());
        assertNull(request("/sdk/login"));
    }

    @Test
    public void aFailedSignInOrARefusedSessionAnswersFailure() throws Exception {
        init();
        // The server refuses the session with status "1".
        answer("/sdk/login", "{\"status\":\"1\",\"msg\":\"账号已冻结\"}");
        login();
        // Without LOGIN_ACCOUNT in the config the next login also fails.
        config().remove("LOGIN_ACCOUNT");
        login();

        // Results were not cleared, so init's message leads the list.
        assertEquals(asList("1 初始化成功", "0 登录失败", "0 登录失败"), results);
        assertEquals("", SPGameSDK.defaultSDK().getUsername());
        assertNull(CommonUtil.getLoginAccount("player001"));
        assertTrue(floatButtons().isEmpty());
    }

    @Test
    public void aGameWithoutALoginCallbackIsStillLoggedIn() throws Exception {
        init();

        // With a null callback the login still completes and the float button appears.
        SPGameController.getInstance().login(null);
        settle();

        assertEquals("player001", SPGameSDK.defaultSDK().getUsername());
        assertEquals(1, floatButtons().size());
    }
}
